/*
 * Converts ImportedBookmarkResource to and from JSON, mapping each of seven keys by its option
 * index to either the nullable string adapter or the non-null uniqueId adapter. Reading collects
 * fields into locals and builds the model once the object closes. Writing emits every key in
 * option order.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.UUID

class ImportedBookmarkResourceJsonAdapter(moshi: Moshi) : JsonAdapter<ImportedBookmarkResource>() {
    /**
     * The position of each name is the branch number in fromJson's when, so the two must stay in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent_id", "parentId",
            "type", "name", "url", "uniqueId")

    /**
     * Shared by all six nullable text fields, not only id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uniqueId")

    override fun toString(): String = "GeneratedJsonAdapter(ImportedBookmarkResource)"

    override fun fromJson(reader: JsonReader): ImportedBookmarkResource {
        var id: String? = null
        var parent_id: String? = null
        var parentId: String? = null
        var type: String? = null
        var name: String? = null
        var url: String? = null
        // Nullable here only to tell an absent key apart; the model always receives a string.
        var uniqueId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> parent_id = nullableStringAdapter.fromJson(reader)
                2 -> parentId = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                // A present but null uniqueId fails parsing instead of falling back to a fresh
                // UUID.
                6 -> uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId",
                        "uniqueId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent uniqueId gets a random UUID, so parsing the same JSON twice yields different
        // uniqueIds and, when id is null, different finalIds.
        return ImportedBookmarkResource(
                id = id,
                parent_id = parent_id,
                parentId = parentId,
                type = type,
                name = name,
                url = url,
                uniqueId = uniqueId ?: UUID.randomUUID().toString()
        )
    }

    override fun toJson(writer: JsonWriter, value: ImportedBookmarkResource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value.parent_id)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("uniqueId")
        // Writing uniqueId lets a bookmark that is read back keep the same identifier instead of
        // drawing a new one.
        stringAdapter.toJson(writer, value.uniqueId)
        writer.endObject()
    }

}
