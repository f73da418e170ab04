/*
 * Converts SessionResource to and from a JSON object with the single key "token", handing the
 * nested value to the SessionTokenResource adapter looked up from Moshi. Neither a JSON null nor a
 * missing token is an error, since both leave token null. Unknown keys are skipped, and writing
 * always emits the token key.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
  "LocalVariableName", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName", "MemberVisibilityCanBePrivate", "SENSELESS_COMPARISON",
  "RedundantVisibilityModifier",
)
public class SessionResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val nullableSessionTokenResourceAdapter: JsonAdapter<SessionTokenResource?> =
      moshi.adapter(SessionTokenResource::class.java, emptySet(), "token")

  override fun toString(): String = "GeneratedJsonAdapter(SessionResource)"

  override fun fromJson(reader: JsonReader): SessionResource {
    var token: SessionTokenResource? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A nested object missing either string makes the inner adapter throw, which aborts this
        // whole read.
        0 -> token = nullableSessionTokenResourceAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // If token never appears it stays null, so {} yields SessionResource(null).
    return SessionResource(
        token = token
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionResource?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableSessionTokenResourceAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
