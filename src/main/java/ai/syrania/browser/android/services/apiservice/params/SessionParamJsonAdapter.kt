/*
 * Converts a SessionParam to and from a JSON object with the string fields "type" and "provider",
 * using Moshi. fromJson matches each name against options and reads the value with the shared
 * String adapter. It records in a bitmask whether "type" was seen. If it was, the plain
 * constructor is called; if not, a cached reflective constructor lets SessionParam fill in its own
 * default for type. toJson writes both fields back in a fixed order.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class SessionParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionParam>() {
    /**
     * The order of names fixes what selectName returns: "type" is 0, "provider" is 1, and any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "provider")

    /**
     * The same adapter reads both fields; a JSON null comes back as null, which fromJson turns
     * into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            setOf<Annotation>(),
            "type",
        )

    /**
     * Filled on first use and reused after that; Volatile lets other threads see the write, and
     * two threads racing here only look the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<SessionParam>? = null

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("SessionParam").append(')')
        }

    override fun fromJson(reader: JsonReader): SessionParam {
        var type: String? = null
        var provider: String? = null
        // Bit 0 set means "type" has not been read yet; it starts at -1, with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the input are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )

                    // Clears bit 0, so the mask goes from -1 to -2 (-1 and ~1).
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    provider =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "provider",
                                "provider",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // -2 means "type" was present, so every argument is known and the plain constructor can be
        // used.
        return if (mask0 == -2) {
            SessionParam(
                type =
                    type
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                provider =
                    provider ?: throw Util.missingProperty(
                        "provider",
                        "provider",
                        reader,
                    ),
            )
        } else {
            // This is the Kotlin constructor form that takes the default-argument mask and
            // DefaultConstructorMarker. A set bit tells it to use the declared default for that
            // parameter.
            val localConstructor =
                this.constructorRef ?: SessionParam::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).apply { this@SessionParamJsonAdapter.constructorRef = this }
            // When "type" was absent, mask0 is still -1 and type is null, so the default for type
            // is used. "provider" has no default and must be present in either branch.
            localConstructor.newInstance(
                type,
                provider ?: throw Util.missingProperty(
                    "provider",
                    "provider",
                    reader,
                ),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SessionParam?,
    ) {
        // A null value is refused here; callers wrap the adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.endObject()
    }
}
