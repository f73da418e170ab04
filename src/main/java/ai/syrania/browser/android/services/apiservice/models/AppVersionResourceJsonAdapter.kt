package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class AppVersionResourceJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appVersion")

  override fun toString(): String = "GeneratedJsonAdapter(AppVersionResource)"

  override fun fromJson(reader: JsonReader): AppVersionResource {
    var appVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appVersion = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppVersionResource(appVersion = appVersion)
  }

  override fun toJson(writer: JsonWriter, value_: AppVersionResource?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("appVersion")
    nullableStringAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
  }
}
