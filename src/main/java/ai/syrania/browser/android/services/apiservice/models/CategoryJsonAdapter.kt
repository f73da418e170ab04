package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
  /**
   * initialize `JsonAdapter`s for fields;
   * that is, constructing objects for conversion between
   * JSON data and Kotlin objects;
   * each serves for one field
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "rank", "onoff")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  /**
   * Uses the primitive boolean adapter, so a JSON null is rejected rather than mapped to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "onOff")

  override fun toString(): String = "GeneratedJsonAdapter(Category)"

  override fun fromJson(reader: JsonReader): Category {
    reader.beginObject()

    // initialize each field with null type
    // flattening each subfield under the inspection of validity
    var idAssign: Int? = null
    var nameAssign: String? = null
    var rankAssign: Int? = null
    // The JSON key is lowercase onoff while the property is onOff; both names are kept in error
    // messages.
    var onOffAssign: Boolean? = null

    while (reader.hasNext()) {

      // displaying the original field name with snake_case
      // names the variables in camelCase such that they are supposed for the follow-up usage
      when (reader.selectName(options)) {
        // The same Int adapter parses both id and rank.
        0 -> idAssign = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id",
            reader)
        1 -> nameAssign =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name",
                reader)
        2 -> rankAssign = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank",
            "rank",
            reader)
        3 -> onOffAssign =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onOff",
                "onoff",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // validating fields that cannot be nullable values of Kotlin
    if (idAssign == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (nameAssign == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (rankAssign == null) {
      throw Util.missingProperty("rank", "rank", reader)
    }
    if (onOffAssign == null) {
      throw Util.missingProperty("onOff", "onoff", reader)
    }

    return Category(
        id = idAssign,
        name = nameAssign,
        rank = rankAssign,
        onOff = onOffAssign
    )
  }

  override fun toJson(writer: JsonWriter, value_: Category?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    // Writes the lowercase key so fromJson reads it back.
    writer.name("onoff")
    booleanAdapter.toJson(writer, value_.onOff)
    writer.endObject()
  }
}
