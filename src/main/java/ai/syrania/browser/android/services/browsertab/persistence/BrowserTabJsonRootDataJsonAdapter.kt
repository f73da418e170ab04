/*
 * Reads and writes the saved tab list as a JSON object with an optional activeTabId and a required
 * tabs array. fromJson accepts the two keys in any order and skips unknown ones, and each array
 * element is parsed by the adapter Moshi resolves for BrowserTabJsonData. toJson writes
 * activeTabId before tabs.
 */
package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrowserTabJsonRootDataJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserTabJsonRootData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activeTabId", "tabs")

  private val activeTabIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activeTabId")

  /**
   * The parameterized type keeps the element type, so Moshi picks the BrowserTabJsonData adapter
   * for each item instead of reading items as untyped maps.
   */
  private val tabsAdapter: JsonAdapter<List<BrowserTabJsonData>> = moshi.adapter(Types.newParameterizedType(List::class.java, BrowserTabJsonData::class.java),
      emptySet(), "tabs")

  override fun fromJson(reader: JsonReader): BrowserTabJsonRootData {
    var activeTabId: String? = null
    var tabs: List<BrowserTabJsonData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // May be null or missing; nothing checks that it matches a tabId in tabs.
        0 -> activeTabId = activeTabIdAdapter.fromJson(reader)
        // A null tabs value throws at once, while an empty array gives an empty list.
        1 -> tabs = tabsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs", "tabs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only an absent tabs key fails here, so {"activeTabId":null} throws while {"tabs":[]}
    // succeeds.
    return BrowserTabJsonRootData(
        activeTabId = activeTabId,
        tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrowserTabJsonRootData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activeTabId")
    activeTabIdAdapter.toJson(writer, value.activeTabId)
    writer.name("tabs")
    tabsAdapter.toJson(writer, value.tabs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BrowserTabJsonRootData)"
}
