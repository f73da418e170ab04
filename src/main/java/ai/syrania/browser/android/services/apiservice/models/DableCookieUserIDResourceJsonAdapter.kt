/*
 * Converts DableCookieUserIDResource to and from a JSON object keyed by "uid". Reading walks the
 * object, keeps the uid value, skips every other key, and still builds a result when "uid" never
 * appears. Writing emits the uid name and hands its value, possibly null, to the string adapter.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class DableCookieUserIDResourceJsonAdapter(moshi: Moshi) : JsonAdapter<DableCookieUserIDResource>() {
  /**
   * initialize `JsonAdapter`s for fields;
   * that is, constructing objects for conversion between
   * JSON data and Kotlin objects;
   * each serves for one field
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid")
  /**
   * Declared as nullable, so a JSON null is stored as uid with no null check afterwards.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uid")

  override fun toString(): String = "GeneratedJsonAdapter(DableCookieUserIDResource)"

  override fun fromJson(reader: JsonReader): DableCookieUserIDResource {
    reader.beginObject()

    var uid: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated uid key overwrites the earlier value.
        0 -> uid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the unknown name and its value are consumed so the reader stays aligned on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return DableCookieUserIDResource(
        uid = uid
    )
  }

  override fun toJson(writer: JsonWriter, value_: DableCookieUserIDResource?) {
    // Throws IllegalArgumentException for a null wrapper; callers with nullable values wrap the
    // adapter in nullSafe().
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }
}
