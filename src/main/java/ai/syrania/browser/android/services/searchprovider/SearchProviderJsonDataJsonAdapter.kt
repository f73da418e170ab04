/*
 * Reads and writes SearchProviderJsonData as a JSON object with the string fields id, queryUrl and
 * iconUrl. Reading collects each field by name and skips unknown names. It builds the object only
 * once the whole JSON object is consumed, so field order does not matter.
 */
package ai.syrania.browser.android.services.searchprovider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchProviderJsonDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchProviderJsonData>() {
    /**
     * The index order here matches the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "queryUrl", "iconUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): SearchProviderJsonData {
        var id: String? = null
        var queryUrl: String? = null
        var iconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once rather than leaving that field unset.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> queryUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("queryUrl", "queryUrl", reader)
                2 -> iconUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the JSON throws here, so all three names are required. A duplicate
        // name keeps the last value read.
        return SearchProviderJsonData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            queryUrl = queryUrl ?: throw Util.missingProperty("queryUrl", "queryUrl",
                reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchProviderJsonData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("queryUrl")
        stringAdapter.toJson(writer, value.queryUrl)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchProviderJsonData").append(')') }
}
