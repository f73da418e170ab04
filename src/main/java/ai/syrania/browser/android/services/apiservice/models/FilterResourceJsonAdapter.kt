/*
 * Converts FilterResource to and from a JSON object with seven keys. fromJson reads keys in any
 * order and skips unknown ones. The five required fields are held as nullable locals and checked
 * at the end, while version and hidden each clear a mask bit when present. If both optional keys
 * appeared, the data class constructor is called directly. Otherwise a reflected defaults
 * constructor is cached and called with the mask, so Kotlin defaults fill the gaps. toJson writes
 * every property back out.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterResource>() {

    /**
     * The key order fixes the indices that selectName returns, which the when branches match: 0 is
     * name and 6 is hidden.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "updatedDate",
            "downloadUrl", "ruleCount", "version", "hidden")

    /**
     * One adapter is shared by all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Shared by ruleCount and version, which are both primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "ruleCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hidden")

    /**
     * Filled on the first object that lacks version or hidden, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<FilterResource>? = null

    override fun fromJson(reader: JsonReader): FilterResource {
        var name: String? = null
        var filterType: String? = null
        var updatedDate: String? = null
        var downloadUrl: String? = null
        var ruleCount: Int? = null
        // Placeholder only: when version is absent its mask bit stays set and the constructor
        // substitutes the default 1, so this 0 never reaches the object.
        var version: Int? = 0
        // As with version, an absent key keeps mask bit 0x40 set and the declared default false is
        // used.
        var hidden = false

        // Only bits 0x20 and 0x40 are ever cleared; required fields are tracked through their null
        // locals instead.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails at once with
                    // unexpectedNull, whereas an absent key fails later with missingProperty.
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    filterType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    updatedDate = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updatedDate", "updatedDate", reader)
                }
                3 -> {
                    downloadUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
                }
                4 -> {
                    ruleCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ruleCount", "ruleCount", reader)
                }
                5 -> {
                    // Value present
                    version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    // version is constructor parameter index 5, hence bit 1 shl 5, which is 0x20.
                    mask0 = mask0 and 0x20.inv() // Unset the corresponding bit in the mask
                }
                6 -> {
                    // Value present
                    hidden = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hidden", "hidden", reader)
                    // hidden is parameter index 6, hence bit 0x40.
                    mask0 = mask0 and 0x40.inv() // Unset the corresponding bit in the mask
                }
                -1 -> {
                    // Propiedad desconocida omitida o indefinida
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffff9f is -1 with 0x20 and 0x40 cleared, so this branch needs both optional keys.
        // For example, JSON with version but no hidden leaves 0xffffffdf and goes to the
        // reflective branch.
        return if (mask0 == 0xffffff9f.toInt()) {
            // All parameters present
            FilterResource(
                name ?: throw Util.missingProperty("name", "name", reader),
                filterType ?: throw Util.missingProperty("type", "type", reader),
                updatedDate ?: throw Util.missingProperty("updatedDate", "updatedDate", reader),
                downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl", reader),
                ruleCount ?: throw Util.missingProperty("ruleCount", "ruleCount", reader),
                version!!, hidden)
        } else {
            // Some parameters are absent, reflect on the actual constructor
            val localConstructor = constructorRef ?: FilterResource::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java, Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The constructor is found from the seven field types plus the mask int and the
                // marker, and is stored so the lookup runs once per adapter.
                constructorRef = it
            }
            // Required fields are checked here as well, so a missing name fails the same way on
            // either branch; the trailing null fills the marker slot.
            val args = arrayOf(
                name ?: throw Util.missingProperty("name", "name", reader),
                filterType ?: throw Util.missingProperty("type", "type", reader),
                updatedDate ?: throw Util.missingProperty("updatedDate", "updatedDate", reader),
                downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl", reader),
                ruleCount ?: throw Util.missingProperty("ruleCount", "ruleCount", reader),
                version, hidden, mask0, null)
            // Each argument whose mask bit is set is replaced by its declared default; for
            // example, a version of 0 becomes 1.
            localConstructor.newInstance(*args)
        }
    }

    override fun toJson(writer: JsonWriter, value: FilterResource?) {
        // Null is rejected, so nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Every property is written, defaults included, so the output always has all seven keys.
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        // The type property is written under the type key, matching index 1 on the read side.
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("updatedDate")
        stringAdapter.toJson(writer, value.updatedDate)

        writer.name("downloadUrl")
        stringAdapter.toJson(writer, value.downloadUrl)

        writer.name("ruleCount")
        intAdapter.toJson(writer, value.ruleCount)

        writer.name("version")
        intAdapter.toJson(writer, value.version)

        writer.name("hidden")
        booleanAdapter.toJson(writer, value.hidden)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FilterResource)"
}
