/*
 * Reads and writes LogContentViewParam as a JSON object with syrania_category_id, service_id and
 * item_id. The category id is the only required key, and reading fails if it is null or absent.
 * The two string ids stay null when they are missing or given as JSON null. Writing emits the
 * three keys in that order.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogContentViewParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogContentViewParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("syrania_category_id",
      "service_id", "item_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "syrania_category_id")

  /**
   * This single nullable adapter is reused for both service_id and item_id, so neither of them
   * rejects a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "service_id")

  override fun fromJson(reader: JsonReader): LogContentViewParam {
    var syrania_category_id: Int? = null
    var service_id: String? = null
    var item_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> syrania_category_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("syrania_category_id", "syrania_category_id", reader)
        // An explicit null and a missing key both leave service_id null, so the two cases cannot
        // be told apart afterwards.
        1 -> service_id = nullableStringAdapter.fromJson(reader)
        2 -> item_id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LogContentViewParam(
        syrania_category_id = syrania_category_id ?: throw	
            Util.missingProperty("syrania_category_id", "syrania_category_id", reader),
        service_id = service_id,
        item_id = item_id
    )
  }

  override fun toJson(writer: JsonWriter, value: LogContentViewParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("syrania_category_id")
    intAdapter.toJson(writer, value.syrania_category_id)
    writer.name("service_id")
    // A null id is written as a JSON null value. Whether the key then appears with null or is
    // dropped follows the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.service_id)
    writer.name("item_id")
    nullableStringAdapter.toJson(writer, value.item_id)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LogContentViewParam").append(')') }
}
