/*
 * Reads and writes NaverMeResponse objects as JSON, requiring id and treating nickname and email
 * as optional. While reading, a bit mask records which optional keys appeared. The mask decides
 * between the plain constructor and a reflectively found constructor that fills in Kotlin defaults
 * for absent parameters. That constructor is cached in a volatile field.
 */
package ai.syrania.browser.android.ui.login.naverme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [NaverMeResponse].
 */
class NaverMeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NaverMeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "nickname",
      "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nickname")

  override fun fromJson(reader: JsonReader): NaverMeResponse {
    // All bits start set; bit 1 is cleared when nickname is read and bit 2 when email is read,
    // even if the value read is null.
    var mask0 = -1
    var id: String? = null
    var nickname: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both optional keys clears exactly bits 1 and 2, so every value is known; for example,
    // only id and email gives 0xfffffffb, which differs, so the defaults path runs.
    if (mask0 == 0xfffffff9.toInt()) {
      return NaverMeResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          nickname = nickname,
          email = email
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NaverMeResponse> = this.constructorRef ?:
          NaverMeResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells this constructor which parameters take their default, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          nickname,
          email,
          mask0,
          null
      )
    }
  }

  @Volatile
  private var constructorRef: Constructor<NaverMeResponse>? = null

  override fun toJson(writer: JsonWriter, value: NaverMeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)

    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NaverMeResponse)"
}
