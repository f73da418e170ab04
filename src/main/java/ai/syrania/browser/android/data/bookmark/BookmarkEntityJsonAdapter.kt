/*
 * Reads and writes BookmarkEntity as a JSON object through Moshi, using one delegate adapter per
 * field type. fromJson matches each key by index against options and stores the value in a local
 * nullable holder. It also records in mask0 which of the defaulted constructor parameters
 * appeared, and required fields still missing at the end raise missingProperty. When every
 * defaulted field was present it calls the primary constructor. Otherwise it looks up the
 * synthetic defaults constructor once, caches it and passes the mask so Kotlin fills the gaps.
 */
package ai.syrania.browser.android.data.bookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

internal class BookmarkEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkEntity>() {

    /**
     * Each name's position here is the index selectName returns below, and also the bit number
     * used in mask0 for that parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "parentId",
        "type",
        "createdTime",
        "orderedTime",
        "name",
        "url",
        "customIconUrl"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val bookmarkTypeAdapter: JsonAdapter<BookmarkType> =
        moshi.adapter(BookmarkType::class.java, emptySet(), "type")

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "createdTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "customIconUrl")

    @Volatile
    private var constructorRef: Constructor<BookmarkEntity>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarkEntity)"
    }

    @Suppress("LocalVariableName")
    override fun fromJson(reader: JsonReader): BookmarkEntity {
        var id: String? = null
        var parentId: String? = null
        var type: BookmarkType? = null
        var createdTime: Instant? = null
        var orderedTime: Instant? = null
        var name: String? = null
        var url: String? = null
        var customIconUrl: String? = null
        // All 32 bits start set, and a set bit means "use the Kotlin default". Only parentId (bit
        // 1), name (5), url (6) and customIconUrl (7) have defaults, so only their branches clear
        // a bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An index of -1 marks a key not in
            // options, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> {
                    // An explicit JSON null throws here instead of falling back to ROOT_FOLDER.
                    parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parentId",
                        "parentId",
                        reader
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> type = bookmarkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                3 -> createdTime = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdTime", "createdTime", reader)
                4 -> orderedTime = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderedTime", "orderedTime", reader)
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    )
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // An explicit null is accepted and still counts as present.
                    customIconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -227 is -1 with bits 1, 5, 6 and 7 cleared (-1 - 2 - 32 - 64 - 128), so all four
        // defaulted fields were read. The casts to String then cannot see null.
        return if (mask0 == -227) {
            BookmarkEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                parentId = parentId as String,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                createdTime = createdTime
                    ?: throw Util.missingProperty("createdTime", "createdTime", reader),
                orderedTime = orderedTime
                    ?: throw Util.missingProperty("orderedTime", "orderedTime", reader),
                name = name as String,
                url = url as String,
                customIconUrl = customIconUrl
            )
        } else {
            // Example: JSON holding only id, type, both times and name leaves mask0 = -1 & ~32 =
            // -33. Bits 1, 6 and 7 stay set, so the constructor gives parentId ROOT_FOLDER, url ""
            // and customIconUrl null.
            val localConstructor: Constructor<BookmarkEntity> =
                this.constructorRef ?: BookmarkEntity::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    BookmarkType::class.java,
                    Instant::class.java,
                    Instant::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required fields are still checked here. The nulls passed for absent defaulted fields
            // are ignored because their mask bits are set, and the final null fills the marker
            // parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                parentId,
                type ?: throw Util.missingProperty("type", "type", reader),
                createdTime
                    ?: throw Util.missingProperty("createdTime", "createdTime", reader),
                orderedTime
                    ?: throw Util.missingProperty("orderedTime", "orderedTime", reader),
                name,
                url,
                customIconUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookmarkEntity?) {
        // Callers that need null support must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including those that have defaults.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("parentId")
        stringAdapter.toJson(writer, value.parentId)
        writer.name("type")
        bookmarkTypeAdapter.toJson(writer, value.type)
        writer.name("createdTime")
        instantAdapter.toJson(writer, value.createdTime)
        writer.name("orderedTime")
        instantAdapter.toJson(writer, value.orderedTime)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("customIconUrl")
        nullableStringAdapter.toJson(writer, value.customIconUrl)
        writer.endObject()
    }
}
