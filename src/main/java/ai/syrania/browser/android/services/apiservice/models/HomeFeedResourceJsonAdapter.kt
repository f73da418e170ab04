/*
 * Converts home feed JSON objects to HomeFeedResource values and back through Moshi. Its list
 * adapter is built from the item type, so each element is parsed by whatever adapter Moshi
 * supplies for HomeFeedItemResource. fromJson records in a mask which of the two keys appeared. It
 * uses the primary constructor when both keys were present, and otherwise the synthetic defaults
 * constructor, which is found by reflection and cached in constructorRef.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeFeedResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeFeedResource>() {
    @Volatile
    private var constructorRef: Constructor<HomeFeedResource>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("items", "title")
    private val nullableListOfHomeFeedItemResourceAdapter: JsonAdapter<List<HomeFeedItemResource>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            HomeFeedItemResource::class.java), setOf(), "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "title")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("HomeFeedResource").append(')') }

    override fun fromJson(reader: JsonReader): HomeFeedResource {
        var items: List<HomeFeedItemResource>? = null
        var title: String? = null
        // Bit 0 marks items and bit 1 marks title; reading a key clears its bit, and 0xFFFFFFFC
        // means both keys were seen. Example: if only "title" is present, the mask ends as
        // 0xFFFFFFFD, so bit 0 stays set and items receives its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for items is stored as null and still clears bit 0, which gives
                    // the same value as the default.
                    items = nullableListOfHomeFeedItemResourceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Every property with a default was present, so the primary constructor suffices
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            HomeFeedResource(
                    items = items,
                    title = title
            )
        } else {
            // The synthetic constructor fills in defaults for the properties flagged in the mask
            val javaConstructor: Constructor<HomeFeedResource> = this.constructorRef ?:
                    HomeFeedResource::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The parameter types are the two properties, the int mask and the marker
                        // class, and the constructor found here is cached for later calls.
                        this.constructorRef = it }

            javaConstructor.newInstance(
                    items,
                    title,
                    mask0,
                    null
            )
        }
    }

    /**
     * Both keys are named even when a property is null, so the writer's null handling decides
     * whether they appear.
     */
    override fun toJson(writer: JsonWriter, resource: HomeFeedResource?) {
        if (resource == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("items")
        nullableListOfHomeFeedItemResourceAdapter.toJson(writer, resource.items)
        writer.name("title")
        nullableStringAdapter.toJson(writer, resource.title)
        writer.endObject()
    }
}
