/*
 * Converts CategoryOnOffParam to and from a JSON object with one "categories" string key. Reading
 * matches each key against a prebuilt options table and skips every other key. Reading fails
 * unless that key holds a non-null string.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryOnOffParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryOnOffParam>() {
  /**
   * selectName returns index 0 of this table for "categories" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categories")

  override fun fromJson(reader: JsonReader): CategoryOnOffParam {
    var categories: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> categories = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categories", "categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key repeats, the last value read is kept. An absent key throws only here, after the
    // closing brace has been consumed.
    return CategoryOnOffParam(
        categories = categories ?: throw	
            Util.missingProperty("categories", "categories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoryOnOffParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    stringAdapter.toJson(writer, value.categories)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CategoryOnOffParam").append(')') }
}
