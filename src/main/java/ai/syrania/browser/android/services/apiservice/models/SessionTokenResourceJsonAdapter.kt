/*
 * Converts SessionTokenResource to and from a JSON object keyed USER_ACCESS_TOKEN and
 * USER_REFRESH_TOKEN, using a single String adapter from Moshi for both values. Reading collects
 * the two strings in any order, skips other keys, and throws if either is null or absent, so a
 * partial token never becomes an object. Writing emits both keys in a fixed order.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UnusedImport", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
  "LocalVariableName", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName", "MemberVisibilityCanBePrivate", "SENSELESS_COMPARISON",
  "RedundantVisibilityModifier",
)
public class SessionTokenResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionTokenResource>() {
  /**
   * The order of these options fixes the selectName indices: 0 for the access token and 1 for the
   * refresh token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("USER_ACCESS_TOKEN", "USER_REFRESH_TOKEN")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userAccessToken")

  override fun toString(): String = "GeneratedJsonAdapter(SessionTokenResource)"

  override fun fromJson(reader: JsonReader): SessionTokenResource {
    var userAccessToken: String? = null
    var userRefreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here at once, rather than left for the missing-key
        // check.
        0 -> userAccessToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userAccessToken", "USER_ACCESS_TOKEN", reader)
        1 -> userRefreshToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userRefreshToken", "USER_REFRESH_TOKEN", reader)
      }
    }
    reader.endObject()
    // For example, {"USER_ACCESS_TOKEN":"a"} gets through the loop but throws here because the
    // refresh token is missing.
    return SessionTokenResource(
        userAccessToken = userAccessToken ?: throw Util.missingProperty("userAccessToken",
            "USER_ACCESS_TOKEN", reader),
        userRefreshToken = userRefreshToken ?: throw Util.missingProperty("userRefreshToken",
            "USER_REFRESH_TOKEN", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionTokenResource?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("USER_ACCESS_TOKEN")
    stringAdapter.toJson(writer, value.userAccessToken)
    writer.name("USER_REFRESH_TOKEN")
    stringAdapter.toJson(writer, value.userRefreshToken)
    writer.endObject()
  }
}
