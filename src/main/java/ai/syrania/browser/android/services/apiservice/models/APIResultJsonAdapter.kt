package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * Reads and writes APIResult<T>; Moshi hands in T as types[0].
 */
@Suppress("unused")
class APIResultJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<APIResult<T>>() {
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("rCode", "rMessage", "rData")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rCode")
  private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "rData")

  override fun toString(): String = "GeneratedJsonAdapter(APIResult)"

  override fun fromJson(reader: JsonReader): APIResult<T> {
    var rCode: String? = null
    var rMessage: String? = null
    var rData: T? = null
    var rDataSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rCode", "rCode", reader)
        1 -> rMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rMessage", "rMessage", reader)
        2 -> {
          rData = tNullableAnyAdapter.fromJson(reader)
          rDataSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (!rDataSet) throw Util.missingProperty("rData", "rData", reader)
    @Suppress("UNCHECKED_CAST")
    return APIResult(
        rCode = rCode ?: throw Util.missingProperty("rCode", "rCode", reader),
        rMessage = rMessage ?: throw Util.missingProperty("rMessage", "rMessage", reader),
        rData = rData as T
    )
  }

  override fun toJson(writer: JsonWriter, value_: APIResult<T>?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("rCode")
    stringAdapter.toJson(writer, value_.rCode)
    writer.name("rMessage")
    stringAdapter.toJson(writer, value_.rMessage)
    writer.name("rData")
    tNullableAnyAdapter.toJson(writer, value_.rData)
    writer.endObject()
  }
}
