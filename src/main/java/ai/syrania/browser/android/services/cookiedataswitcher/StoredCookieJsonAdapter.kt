/*
 * Reads and writes StoredCookie as a JSON object keyed by the short names n, v, p, h, c_utc,
 * e_utc, s, ht, sa and sr. Four delegate adapters from the supplied Moshi handle the string, long,
 * boolean and int fields. fromJson collects each field into a nullable local and builds the cookie
 * only after the whole object is read, while toJson writes the same ten keys in the same order.
 * Moshi locates this class by name through @JsonClass on StoredCookie.
 */
package ai.syrania.browser.android.services.cookiedataswitcher

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoredCookieJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoredCookie>() {
  /**
   * Option indexes 0 to 9 follow this key order and are the cases matched in fromJson, so
   * reordering the list without the when branches would fill the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "n",
      "v",
      "p",
      "h",
      "c_utc",
      "e_utc",
      "s",
      "ht",
      "sa",
      "sr",
  )

  /**
   * Shared by name, value, path and hostKey.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by creationUtc and expiresUtc.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "creationUtc")

  /**
   * Shared by isSecure and isHttpOnly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSecure")

  /**
   * Shared by sameSite and sourceScheme.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sameSite")

  override fun toString(): String = "GeneratedJsonAdapter(StoredCookie)"

  /**
   * An explicit JSON null for any key throws unexpectedNull at once. A key absent from the object
   * throws missingProperty only after endObject, and a key repeated in the object keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): StoredCookie {
    var name: String? = null
    var value_: String? = null
    var path: String? = null
    var hostKey: String? = null
    var creationUtc: Long? = null
    var expiresUtc: Long? = null
    var isSecure: Boolean? = null
    var isHttpOnly: Boolean? = null
    var sameSite: Int? = null
    var sourceScheme: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "v",
            reader)
        2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "p", reader)
        3 -> hostKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostKey", "h",
            reader)
        4 -> creationUtc = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationUtc",
            "c_utc", reader)
        5 -> expiresUtc = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresUtc",
            "e_utc", reader)
        6 -> isSecure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSecure", "s",
            reader)
        7 -> isHttpOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHttpOnly",
            "ht", reader)
        8 -> sameSite = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sameSite", "sa",
            reader)
        9 -> sourceScheme = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceScheme",
            "sr", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too leaves the reader at the next name, so extra keys are ignored
          // rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, with no default: an object lacking sr fails here even when the
    // other nine keys are present.
    return StoredCookie(
        name = name ?: throw Util.missingProperty("name", "n", reader),
        value = value_ ?: throw Util.missingProperty("value__", "v", reader),
        path = path ?: throw Util.missingProperty("path", "p", reader),
        hostKey = hostKey ?: throw Util.missingProperty("hostKey", "h", reader),
        creationUtc = creationUtc ?: throw Util.missingProperty("creationUtc", "c_utc", reader),
        expiresUtc = expiresUtc ?: throw Util.missingProperty("expiresUtc", "e_utc", reader),
        isSecure = isSecure ?: throw Util.missingProperty("isSecure", "s", reader),
        isHttpOnly = isHttpOnly ?: throw Util.missingProperty("isHttpOnly", "ht", reader),
        sameSite = sameSite ?: throw Util.missingProperty("sameSite", "sa", reader),
        sourceScheme = sourceScheme ?: throw Util.missingProperty("sourceScheme", "sr", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoredCookie?) {
    // A null cookie throws before beginObject, so nothing is written to the writer.
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, though fromJson does not depend on that order
    // since it matches by name.
    writer.beginObject()
    writer.name("n")
    stringAdapter.toJson(writer, value_.name)
    writer.name("v")
    stringAdapter.toJson(writer, value_.value)
    writer.name("p")
    stringAdapter.toJson(writer, value_.path)
    writer.name("h")
    stringAdapter.toJson(writer, value_.hostKey)
    writer.name("c_utc")
    longAdapter.toJson(writer, value_.creationUtc)
    writer.name("e_utc")
    longAdapter.toJson(writer, value_.expiresUtc)
    writer.name("s")
    booleanAdapter.toJson(writer, value_.isSecure)
    writer.name("ht")
    booleanAdapter.toJson(writer, value_.isHttpOnly)
    writer.name("sa")
    intAdapter.toJson(writer, value_.sameSite)
    writer.name("sr")
    intAdapter.toJson(writer, value_.sourceScheme)
    writer.endObject()
  }
}
