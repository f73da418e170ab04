/*
 * Converts ReviewResource to and from a JSON object whose only recognized key is "asked",
 * delegating the boolean itself to an adapter obtained from the Moshi instance at construction.
 * Reading walks the object's keys, skips unknown ones, and throws on a null or missing asked
 * value. Writing always emits the asked key.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
  "LocalVariableName", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName", "MemberVisibilityCanBePrivate", "SENSELESS_COMPARISON",
  "RedundantVisibilityModifier",
)
public class ReviewResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReviewResource>() {
  /**
   * selectName returns 0 when the current key is asked and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("asked")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "asked")

  override fun toString(): String = "GeneratedJsonAdapter(ReviewResource)"

  override fun fromJson(reader: JsonReader): ReviewResource {
    var asked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> asked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asked", "asked", reader)
      }
    }
    reader.endObject()
    // A duplicate asked key leaves the last value read, and an absent key throws here.
    return ReviewResource(
        asked = asked ?: throw Util.missingProperty("asked", "asked", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReviewResource?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asked")
    booleanAdapter.toJson(writer, value.asked)
    writer.endObject()
  }
}
