/*
 * Reads and writes NaverMe objects as JSON objects, using one String adapter for both text fields
 * and a NaverMeResponse adapter for the nested object. Reading matches each key by its index in a
 * fixed options table and fills local variables. The data class is built only after the object
 * closes, so a required key that never appeared is caught at that point.
 */
package ai.syrania.browser.android.ui.login.naverme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [NaverMe].
 */
class NaverMeJsonAdapter(moshi: Moshi) : JsonAdapter<NaverMe>() {
  /**
   * Order matters: selectName returns the position of the matched key, and the when branches in
   * fromJson depend on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "resultcode",
      "message",
      "response")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "resultcode")

  private val naverMeResponseAdapter: JsonAdapter<NaverMeResponse?> =
      moshi.adapter(NaverMeResponse::class.java, emptySet(), "response")

  override fun fromJson(reader: JsonReader): NaverMe {
    var resultcode: String? = null
    var message: String? = null
    var response: NaverMeResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for resultcode fails here, while an absent key fails later at
          // construction; a repeated key overwrites the earlier value.
          resultcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultcode",
              "resultcode", reader)
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          // Unlike the two strings, response is optional and stays null when the key is absent.
          response = naverMeResponseAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return NaverMe(
        resultcode = resultcode ?: throw Util.missingProperty("resultcode", "resultcode", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        response = response
    )
  }

  override fun toJson(writer: JsonWriter, value: NaverMe?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("resultcode")
    stringAdapter.toJson(writer, value.resultcode)

    writer.name("message")
    stringAdapter.toJson(writer, value.message)

    writer.name("response")
    naverMeResponseAdapter.toJson(writer, value.response)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NaverMe)"
}
