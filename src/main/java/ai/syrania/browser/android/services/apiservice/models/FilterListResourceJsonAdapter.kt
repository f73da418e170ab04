/*
 * Reads and writes FilterListResource as a JSON object that holds one filters array, and hands the
 * array to a Moshi list adapter for FilterResource. fromJson records in a bit mask whether filters
 * appeared. If it did, fromJson calls the constructor directly. If not, it looks up the defaults
 * constructor by reflection once, caches it, and lets the empty-list default apply. toJson always
 * writes the filters key.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterListResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterListResource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("filters")

    private val listOfFilterResourceAdapter: JsonAdapter<List<FilterResource>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterResource::class.java),
            emptySet(), "filters")

    @Volatile
    private var constructorRef: Constructor<FilterListResource>? = null

    override fun fromJson(reader: JsonReader): FilterListResource {
        var filters: List<FilterResource>? = null

        // A set bit marks a parameter that is still absent.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Filters property
                    filters = listOfFilterResourceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("filters", "filters", reader)
                    // Bit 0 stands for filters, the only parameter, so reading it turns -1 into
                    // 0xfffffffe.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object leaves mask0 at -1, takes the reflective branch and yields an empty
        // list.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present
            FilterListResource(filters!!)
        } else {
            // Some parameters are absent, reflect on the actual constructor
            val localConstructor = constructorRef ?: FilterListResource::class.java.getDeclaredConstructor(java.util.List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // filters is null on this branch. The set mask bit makes the constructor use its
            // default, and the last slot is the marker.
            val args = arrayOf(filters, mask0, null)
            localConstructor.newInstance(*args)
        }
    }

    override fun toJson(writer: JsonWriter, value: FilterListResource?) {
        // Null is rejected, so nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("filters")
        listOfFilterResourceAdapter.toJson(writer, value.filters)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FilterListResource)"
}
