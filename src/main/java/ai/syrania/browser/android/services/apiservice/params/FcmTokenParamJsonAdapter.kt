/*
 * Reads and writes FcmTokenParam as a JSON object with the keys token, abtest_push_app_update and
 * abtest_push_best_item. Reading stores each value in a nullable local as its key turns up, in any
 * order. It builds the object only after the whole JSON object is consumed. All three keys are
 * required and none may be null. Writing emits the three keys in declaration order.
 */
package ai.syrania.browser.android.services.apiservice.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmTokenParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FcmTokenParam>() {
  /**
   * selectName maps token to 0, abtest_push_app_update to 1 and abtest_push_best_item to 2,
   * matching the when branches below. Reordering these names without the branches would send
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token",
      "abtest_push_app_update", "abtest_push_best_item")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * One adapter for the primitive boolean type is shared by both flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "abtest_push_app_update")

  override fun fromJson(reader: JsonReader): FcmTokenParam {
    var token: String? = null
    var abtest_push_app_update: Boolean? = null
    var abtest_push_best_item: Boolean? = null
    reader.beginObject()
    // For example, {"abtest_push_best_item":true,"token":"t","x":1,"abtest_push_app_update":false}
    // hits branches 2, 0, -1 and 1. It yields all three fields and discards x.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("token", "token", reader)
        1 -> abtest_push_app_update = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("abtest_push_app_update", "abtest_push_app_update", reader)
        2 -> abtest_push_best_item = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("abtest_push_best_item", "abtest_push_best_item", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FcmTokenParam(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        abtest_push_app_update = abtest_push_app_update ?: throw	
            Util.missingProperty("abtest_push_app_update", "abtest_push_app_update", reader),
        abtest_push_best_item = abtest_push_best_item ?: throw	
            Util.missingProperty("abtest_push_best_item", "abtest_push_best_item", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FcmTokenParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("abtest_push_app_update")
    booleanAdapter.toJson(writer, value.abtest_push_app_update)
    writer.name("abtest_push_best_item")
    booleanAdapter.toJson(writer, value.abtest_push_best_item)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FcmTokenParam").append(')') }
}
