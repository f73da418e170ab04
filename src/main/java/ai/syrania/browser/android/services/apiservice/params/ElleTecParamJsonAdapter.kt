/*
 * Reads and writes ElleTecParam as a JSON object holding a single verification_code string.
 * Reading matches keys against a one-entry options table and skips every other key with its value.
 * It fails if the code is null or never appears. Writing emits that one key.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElleTecParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElleTecParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "verification_code")

  override fun fromJson(reader: JsonReader): ElleTecParam {
    var verification_code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while an absent key only fails once the whole object has
        // been read.
        0 -> verification_code = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("verification_code", "verification_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ElleTecParam(
        verification_code = verification_code ?: throw	
            Util.missingProperty("verification_code", "verification_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ElleTecParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification_code")
    stringAdapter.toJson(writer, value.verification_code)
    writer.endObject()
  }

  /**
   * 45 is only a starting buffer size; the built text, GeneratedJsonAdapter(ElleTecParam), is 34
   * characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ElleTecParam").append(')') }
}
