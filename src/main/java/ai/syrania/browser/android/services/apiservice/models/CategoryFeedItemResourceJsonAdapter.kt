/*
 * Converts CategoryFeedItemResource to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson matches each key against one fixed name table and hands the value to a delegate
 * adapter for its type. It keeps each value in a local and builds the item once the object closes.
 * toJson writes the same keys in the same order. The delegates are fetched from the Moshi instance
 * once, when the adapter is built, and each is shared by every property of its type.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class CategoryFeedItemResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryFeedItemResource>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it: "id" is 0, "title" is 3 and "score" is 19. Inserting or reordering a
     * name without renumbering those branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "service_id",
        "item_id", "title", "description", "link", "_image_url", "service_name",
        "service_name_human", "expose_log_link", "content_type", "syrania_category_id", "_etc2", "author", "syrania_category_name", "category1", "popularity",
        "pub_date", "refill_with_ad", "score")

    /**
     * This delegate is used only for "id", the one property whose null is rejected, and fromJson
     * makes that check itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uniqueId")

    /**
     * One delegate serves all fourteen nullable String properties, not only serviceId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serviceId")

    private val nullableHomeFeedItemContentTypeAdapter: JsonAdapter<HomeFeedItemContentType?> =
        moshi.adapter(HomeFeedItemContentType::class.java, emptySet(), "contentType")

    /**
     * Boxed Int so that a JSON null stays null. It is shared by syraniaCategoryId and score.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "syraniaCategoryId")

    /**
     * The Double is boxed so that popularity can hold a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "popularity")    

    /**
     * The Boolean is boxed so that refill_with_ad can hold a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "refill_with_ad")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryFeedItemResource)"

    /**
     * Each property starts as null in a local, so a key that never appears leaves its property
     * null. A repeated key overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): CategoryFeedItemResource {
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
        var _etc2: String? = null
        var author: String? = null
        var syrania_category_name: String? = null
        var category1: String? = null
        var popularity: Double? = null
        var pub_date: String? = null
        var refill_with_ad: Boolean? = null
        var score: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table;
            // for example, "author" gives 13.
            when (reader.selectName(options)) {
                // An explicit JSON null for "id" throws at once through unexpectedNull, which
                // names both the property and the wire key.
                0 -> uniqueId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uniqueId",
                    "id", reader)

                1 -> serviceId = nullableStringAdapter.fromJson(reader)
                2 -> itemId = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> link = nullableStringAdapter.fromJson(reader)
                6 -> imageUrl = nullableStringAdapter.fromJson(reader)
                7 -> serviceName = nullableStringAdapter.fromJson(reader)
                8 -> serviceNameHuman = nullableStringAdapter.fromJson(reader)
                9 -> exposeLogLink = nullableStringAdapter.fromJson(reader)
                10 -> contentType = nullableHomeFeedItemContentTypeAdapter.fromJson(reader)
                11 -> syraniaCategoryId = nullableIntAdapter.fromJson(reader)
                12 -> _etc2 = nullableStringAdapter.fromJson(reader)
                13 -> author = nullableStringAdapter.fromJson(reader)
                14 -> syrania_category_name = nullableStringAdapter.fromJson(reader)
                15 -> category1 = nullableStringAdapter.fromJson(reader)
                16 -> popularity = nullableDoubleAdapter.fromJson(reader)

                17 -> pub_date = nullableStringAdapter.fromJson(reader)
                18 -> refill_with_ad = nullableBooleanAdapter.fromJson(reader)
                19 -> score = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped first
                    // and then its value, whatever its shape. This keeps the reader lined up on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The reader must move past the closing brace before the item is built.
        reader.endObject()
        // uniqueId is still null here only when "id" never appeared, and missingProperty then
        // throws. Every other property is passed on as found, null included.
        return CategoryFeedItemResource(
            uniqueId = uniqueId ?: throw missingProperty("uniqueId", "id", reader),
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
            syraniaCategoryId = syraniaCategoryId,
            _etc2 = _etc2,
            author = author,
            syrania_category_name = syrania_category_name,
            category1 = category1,
            popularity = popularity,
            pub_date = pub_date,
            refill_with_ad = refill_with_ad,
            score = score
        )
    }

    /**
     * Every key is written in the fixed order, including those whose value is null. Whether a null
     * pair shows up in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CategoryFeedItemResource?) {
        if (value == null) {
            // A null item is refused here, so callers that must write null need to wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.uniqueId)
        writer.name("service_id")
        nullableStringAdapter.toJson(writer, value.serviceId)
        writer.name("item_id")
        nullableStringAdapter.toJson(writer, value.itemId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("_image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("service_name")
        nullableStringAdapter.toJson(writer, value.serviceName)
        writer.name("service_name_human")
        nullableStringAdapter.toJson(writer, value.serviceNameHuman)
        writer.name("expose_log_link")
        nullableStringAdapter.toJson(writer, value.exposeLogLink)
        writer.name("content_type")
        nullableHomeFeedItemContentTypeAdapter.toJson(writer, value.contentType)
        writer.name("syrania_category_id")
        nullableIntAdapter.toJson(writer, value.syraniaCategoryId)
        writer.name("_etc2")
        nullableStringAdapter.toJson(writer, value._etc2)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("syrania_category_name")
        nullableStringAdapter.toJson(writer, value.syrania_category_name)
        writer.name("category1")
        nullableStringAdapter.toJson(writer, value.category1)
        writer.name("popularity")
        nullableDoubleAdapter.toJson(writer, value.popularity)
        writer.name("pub_date")
        nullableStringAdapter.toJson(writer, value.pub_date)
        writer.name("refill_with_ad")
        nullableBooleanAdapter.toJson(writer, value.refill_with_ad)
        writer.name("score")
        nullableIntAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
