package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import yg.k_2
import yg.o_2
import zg.c_2

class BrowserTabJsonRootDataJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserTabJsonRootData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activeTabId", "tabs")

  private val activeTabIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activeTabId")

  /**
   * A parameterized List type, so each element is read through the BrowserTabJsonData adapter.
   */
  private val tabsAdapter: JsonAdapter<List<BrowserTabJsonData>> = moshi.adapter(o_2.e(List::class.java, BrowserTabJsonData::class.java),
      emptySet(), "tabs")

  override fun fromJson(reader: JsonReader): BrowserTabJsonRootData {
    var activeTabId: String? = null
    var tabs: List<BrowserTabJsonData>? = null
    reader.b()
    while (reader.m()) {
      when (reader.c0(options)) {
        // No check ties activeTabId to an id in tabs.
        0 -> activeTabId = activeTabIdAdapter.fromJson(reader)
        // An explicit null list is rejected; an empty array is accepted.
        1 -> tabs = tabsAdapter.fromJson(reader) ?: throw c_2.o("tabs", "tabs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.g()
    // Without a tabs key the object fails to read, even when activeTabId is present.
    return BrowserTabJsonRootData(
        activeTabId = activeTabId,
        tabs = tabs ?: throw c_2.h("tabs", "tabs", reader)
    )
  }

  override fun toJson(writer: k_2, value: BrowserTabJsonRootData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.r("activeTabId")
    activeTabIdAdapter.toJson(writer, value.activeTabId)
    writer.r("tabs")
    tabsAdapter.toJson(writer, value.tabs)
    writer.i()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BrowserTabJsonRootData)"
}
