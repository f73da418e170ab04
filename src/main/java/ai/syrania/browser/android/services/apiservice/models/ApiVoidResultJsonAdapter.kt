package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ApiVoidResult has no fields: any object reads as one, and one writes as `{}`.
 */
@Suppress("unused", "UNUSED_PARAMETER")
class ApiVoidResultJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVoidResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = "GeneratedJsonAdapter(ApiVoidResult)"

  override fun fromJson(reader: JsonReader): ApiVoidResult {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiVoidResult()
  }

  override fun toJson(writer: JsonWriter, value_: ApiVoidResult?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.endObject()
  }
}
