/*
 * Converts home feed item JSON objects to HomeFeedItemResource values and back through Moshi,
 * giving each field to a child adapter that Moshi supplies when this adapter is built. fromJson
 * matches keys against a fixed options table and collects the values in locals. It clears a mask
 * bit for each defaulted property it sees, and the final mask chooses between the primary
 * constructor and Kotlin's synthetic defaults constructor, which is found by reflection and cached
 * in constructorRef. toJson writes all twelve keys in the same order as the options table, and
 * these key strings must stay in step with the @Json names on HomeFeedItemResource.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeFeedItemResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeFeedItemResource>() {
    @Volatile
    private var constructorRef: Constructor<HomeFeedItemResource>? = null

    /**
     * selectName returns the index of the matching key in this list, so this order must match the
     * numbered branches in fromJson; for example, "content_type" is index 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "service_id", "item_id", "title", "description", "link", "_image_url",
            "service_name", "service_name_human", "expose_log_link", "content_type",
            "syrania_category_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "uniqueId")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, setOf(), "serviceId")
    private val nullableHomeFeedItemContentTypeAdapter:
            JsonAdapter<HomeFeedItemContentType?> = moshi.adapter(HomeFeedItemContentType::class.java,
            setOf(), "contentType")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(), "syraniaCategoryId")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("HomeFeedItemResource").append(')') }

    override fun fromJson(reader: JsonReader): HomeFeedItemResource {
        var uniqueId: String? = null
        var serviceId: String? = null
        var itemId: String? = null
        var title: String? = null
        var description: String? = null
        var link: String? = null
        var imageUrl: String? = null
        var serviceName: String? = null
        var serviceNameHuman: String? = null
        var exposeLogLink: String? = null
        var contentType: HomeFeedItemContentType? = null
        var syraniaCategoryId: Int? = null
        // Starts with every bit set; content_type clears 0x400, so any bit still set at the end
        // marks a defaulted property whose key never appeared. Bits for properties without
        // defaults stay set, and the defaults constructor ignores them.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is unrecognised, so its pending name and its whole value, including
                    // any nested content, are consumed before the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id fails here at once; a missing id is caught later, when
                    // the constructor arguments are built.
                    uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId", "id",
                            reader)
                }
                1 -> serviceId = nullableStringAdapter.fromJson(reader)
                2 -> itemId = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> link = nullableStringAdapter.fromJson(reader)
                6 -> imageUrl = nullableStringAdapter.fromJson(reader)
                7 -> serviceName = nullableStringAdapter.fromJson(reader)
                8 -> serviceNameHuman = nullableStringAdapter.fromJson(reader)
                9 -> exposeLogLink = nullableStringAdapter.fromJson(reader)
                10 -> {
                    contentType = nullableHomeFeedItemContentTypeAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null and
                    // an absent key both leave contentType null, but they reach it through
                    // different constructor paths.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    syraniaCategoryId = nullableIntAdapter.fromJson(reader)
                    // Bit 11 (0x800) stands for syraniaCategoryId.
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        // Example: an object with id and content_type but no syrania_category_id leaves mask0 as
        // 0xFFFFFBFF, not 0xFFFFF3FF, so the reflective path runs with bit 0x800 set and
        // syraniaCategoryId takes its default.
        reader.endObject()
        // Every property with a default was present, so the primary constructor suffices
        return if (mask0 == 0xFFFFF3FF.toInt()) {
            HomeFeedItemResource(
                    uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "id", reader),
                    serviceId = serviceId,
                    itemId = itemId,
                    title = title,
                    description = description,
                    link = link,
                    imageUrl = imageUrl,
                    serviceName = serviceName,
                    serviceNameHuman = serviceNameHuman,
                    exposeLogLink = exposeLogLink,
                    contentType = contentType,
                    syraniaCategoryId = syraniaCategoryId
            )
        } else {
            // The synthetic constructor fills in defaults for the properties flagged in the mask
            val localConstructor: Constructor<HomeFeedItemResource> = this.constructorRef ?:
                    HomeFeedItemResource::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, HomeFeedItemContentType::class.java, Int::class.javaObjectType,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Later calls reuse the cached constructor instead of repeating the
                        // reflective lookup.
                        this.constructorRef = it }

            // The arguments follow the declared order of the twelve properties, then the mask,
            // then null for the marker parameter; if a key repeats in the JSON, only its last
            // value reaches this call.
            localConstructor.newInstance(
                    uniqueId ?: throw Util.missingProperty("uniqueId", "id", reader),
                    serviceId,
                    itemId,
                    title,
                    description,
                    link,
                    imageUrl,
                    serviceName,
                    serviceNameHuman,
                    exposeLogLink,
                    contentType,
                    syraniaCategoryId,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null resource throws rather than being written as JSON null. Each key is named before its
     * value, so a null property is written as null or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, resource: HomeFeedItemResource?) {
        if (resource == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, resource.uniqueId)
        writer.name("service_id")
        nullableStringAdapter.toJson(writer, resource.serviceId)
        writer.name("item_id")
        nullableStringAdapter.toJson(writer, resource.itemId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, resource.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, resource.description)
        writer.name("link")
        nullableStringAdapter.toJson(writer, resource.link)
        writer.name("_image_url")
        nullableStringAdapter.toJson(writer, resource.imageUrl)
        writer.name("service_name")
        nullableStringAdapter.toJson(writer, resource.serviceName)
        writer.name("service_name_human")
        nullableStringAdapter.toJson(writer, resource.serviceNameHuman)
        writer.name("expose_log_link")
        nullableStringAdapter.toJson(writer, resource.exposeLogLink)
        writer.name("content_type")
        nullableHomeFeedItemContentTypeAdapter.toJson(writer, resource.contentType)
        writer.name("syrania_category_id")
        nullableIntAdapter.toJson(writer, resource.syraniaCategoryId)
        writer.endObject()
    }
}
