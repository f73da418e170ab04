/*
 * Converts ImportedBookmarkListResource to and from JSON, reading only the bookmark key and
 * discarding any other. Each list element goes through Moshi's adapter for
 * ImportedBookmarkResource.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ImportedBookmarkListResourceJsonAdapter(moshi: Moshi) : JsonAdapter<ImportedBookmarkListResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookmark")

    private val nullableListOfImportedBookmarkResourceAdapter:
            JsonAdapter<List<ImportedBookmarkResource>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImportedBookmarkResource::class.java),
            emptySet(), "bookmark")

    override fun toString(): String = "GeneratedJsonAdapter(ImportedBookmarkListResource)"

    override fun fromJson(reader: JsonReader): ImportedBookmarkListResource {
        // Stays null when the key is absent; a repeated key keeps the last value read.
        var bookmarks: List<ImportedBookmarkResource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookmarks = nullableListOfImportedBookmarkResourceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImportedBookmarkListResource(bookmarks)
    }

    override fun toJson(writer: JsonWriter, value: ImportedBookmarkListResource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmark")
        // The list is written under the same bookmark key the reader accepts, so the output parses
        // back into an equal list.
        nullableListOfImportedBookmarkResourceAdapter.toJson(writer, value.bookmark)
        writer.endObject()
    }

}
