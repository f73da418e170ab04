/*
 * Reads and writes SearchProviderJsonRoot as a JSON object holding a searchProviders array. The
 * array is handled by a list adapter obtained from Moshi, which resolves an element adapter for
 * SearchProviderJsonData. Unknown names are skipped, and the array is required.
 */
package ai.syrania.browser.android.services.searchprovider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchProviderJsonRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchProviderJsonRoot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("searchProviders")

    /**
     * Passing the parameterized List type lets Moshi return an adapter that reads and writes the
     * whole array, element by element.
     */
    private val listAdapter: JsonAdapter<List<SearchProviderJsonData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchProviderJsonData::class.java),
        emptySet(), "searchProviders")

    override fun fromJson(reader: JsonReader): SearchProviderJsonRoot {
        var searchProviders: List<SearchProviderJsonData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws, while an empty array is accepted and yields an empty list.
                0 -> searchProviders = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchProviders", "searchProviders", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing searchProviders key throws, so the key must appear in the object.
        return SearchProviderJsonRoot(
            searchProviders = searchProviders ?: throw
                    Util.missingProperty("searchProviders", "searchProviders", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchProviderJsonRoot?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchProviders")
        listAdapter.toJson(writer, value.searchProviders)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchProviderJsonRoot").append(')') }
}
