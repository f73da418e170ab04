/*
 * Converts HomeFeedResultResource to and from JSON with Moshi, using three delegate adapters built
 * once from the Moshi instance. Reading walks the object's keys, matches each against a fixed
 * option list by index and sends it to that field's adapter. Writing emits all four keys in a
 * fixed order.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeFeedResultResourceJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFeedResultResource>() {
    /**
     * Option indexes 0 to 3 are the branches of the when in fromJson, so this order and those
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feed", "is_next", "total_page",
            "total_group")

    private val nullableListOfHomeFeedResourceAdapter:
            JsonAdapter<List<HomeFeedResource>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HomeFeedResource::class.java),
            emptySet(), "feeds")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hasNext")

    /**
     * Also reads and writes totalGroup, as both totals share this nullable Int adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "totalPage")

    override fun toString(): String = "GeneratedJsonAdapter(HomeFeedResultResource)"

    override fun fromJson(reader: JsonReader): HomeFeedResultResource {
        var feeds: List<HomeFeedResource>? = null
        // Starts false so a response without is_next builds a result with no next page.
        var hasNext = false
        var totalPage: Int? = null
        var totalGroup: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> feeds = nullableListOfHomeFeedResourceAdapter.fromJson(reader)
                // An explicit null for is_next fails parsing, unlike a missing key.
                1 -> hasNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNext",
                        "is_next", reader)
                2 -> totalPage = nullableIntAdapter.fromJson(reader)
                3 -> totalGroup = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discarding the value keeps the reader positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeFeedResultResource(
                feeds = feeds,
                hasNext = hasNext,
                totalPage = totalPage,
                totalGroup = totalGroup
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeFeedResultResource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feed")
        nullableListOfHomeFeedResourceAdapter.toJson(writer, value.feeds)
        writer.name("is_next")
        booleanAdapter.toJson(writer, value.hasNext)
        writer.name("total_page")
        nullableIntAdapter.toJson(writer, value.totalPage)
        writer.name("total_group")
        nullableIntAdapter.toJson(writer, value.totalGroup)
        writer.endObject()
    }

}
