package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import yg.k_2
import zg.c_2

class BrowserTabJsonDataJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserTabJsonData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabId", "parentId", "url", "title", "isDesktopMode")

  private val tabIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tabId")

  private val parentIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parentId")

  private val isDesktopModeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDesktopMode")

  /**
   * The reflective constructor lookup is cached; a race at worst looks it up twice, which does no
   * harm.
   */
  @Volatile
  private var constructorRef: Constructor<BrowserTabJsonData>? = null

  override fun fromJson(reader: JsonReader): BrowserTabJsonData {
    var tabId: String? = null
    var parentId: String? = null
    var url: String? = null
    var title: String? = null
    var isDesktopMode: Boolean? = false
    // Bit 4 (0x10) stands for isDesktopMode, the fifth parameter; a set bit tells the defaults
    // constructor to use its default value.
    var mask = -1
    reader.b()
    while (reader.m()) {
      when (reader.c0(options)) {
        // A JSON null for a non-null field fails here, while the key is being read.
        0 -> tabId = tabIdAdapter.fromJson(reader) ?: throw c_2.o("tabId", "tabId", reader)
        // parentId accepts null, so a JSON null is stored as is.
        1 -> parentId = parentIdAdapter.fromJson(reader)
        // url and title share the non-null String adapter that tabId uses.
        2 -> url = tabIdAdapter.fromJson(reader) ?: throw c_2.o("url", "url", reader)
        3 -> title = tabIdAdapter.fromJson(reader) ?: throw c_2.o("title", "title", reader)
        4 -> {
          isDesktopMode = isDesktopModeAdapter.fromJson(reader) ?: throw c_2.o("isDesktopMode", "isDesktopMode", reader)
          // Clear the bit of the defaulted isDesktopMode parameter
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.g()
    // -17 is -1 with only bit 4 cleared, meaning isDesktopMode was present in the JSON.
    if (mask == -17) {
      // Every defaulted parameter was read, so the primary constructor is called directly
      return BrowserTabJsonData(
          tabId = tabId ?: throw c_2.h("tabId", "tabId", reader),
          parentId = parentId,
          url = url ?: throw c_2.h("url", "url", reader),
          title = title ?: throw c_2.h("title", "title", reader),
          isDesktopMode = isDesktopMode as Boolean
      )
    } else {
      // The synthetic defaults constructor fills in the values that were absent
      val localConstructor: Constructor<BrowserTabJsonData> = this.constructorRef
          ?: BrowserTabJsonData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              c_2.c_4).also { this.constructorRef = it }
      // Required fields that were never seen fail here as missing, which is a different error from
      // an explicit null.
      return localConstructor.newInstance(
          tabId ?: throw c_2.h("tabId", "tabId", reader),
          parentId,
          url ?: throw c_2.h("url", "url", reader),
          title ?: throw c_2.h("title", "title", reader),
          isDesktopMode,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every field is always written, including a null parentId and a false isDesktopMode.
   */
  override fun toJson(writer: k_2, value: BrowserTabJsonData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.r("tabId")
    tabIdAdapter.toJson(writer, value.tabId)
    writer.r("parentId")
    parentIdAdapter.toJson(writer, value.parentId)
    writer.r("url")
    tabIdAdapter.toJson(writer, value.url)
    writer.r("title")
    tabIdAdapter.toJson(writer, value.title)
    writer.r("isDesktopMode")
    isDesktopModeAdapter.toJson(writer, value.isDesktopMode)
    writer.i()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BrowserTabJsonData)"
}
