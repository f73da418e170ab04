/*
 * Reads and writes one BrowserTabJsonData as a JSON object with the keys tabId, parentId, url,
 * title and isDesktopMode. fromJson collects each key into a local and records in a bit mask
 * whether isDesktopMode appeared. If it did, the primary constructor builds the object; if not, a
 * cached reflective defaults constructor does. toJson writes the five keys in a fixed order
 * through the same field adapters.
 */
package ai.syrania.browser.android.services.browsertab.persistence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BrowserTabJsonDataJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserTabJsonData>() {
  /**
   * selectName returns a key's index in this list, so the order must match branches 0 to 4 in
   * fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabId", "parentId", "url", "title", "isDesktopMode")

  /**
   * Also used for url and title, since all three are non-null strings.
   */
  private val tabIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tabId")

  private val parentIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parentId")

  private val isDesktopModeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDesktopMode")

  /**
   * Looked up on the first read that lacks isDesktopMode, then reused; two threads may both do the
   * first lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BrowserTabJsonData>? = null

  override fun fromJson(reader: JsonReader): BrowserTabJsonData {
    var tabId: String? = null
    var parentId: String? = null
    var url: String? = null
    var title: String? = null
    var isDesktopMode: Boolean? = false
    // All bits set asks for every default, but only bit 0x10, the fifth parameter isDesktopMode,
    // has a default to apply.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value throws here; an absent key is caught later by missingProperty.
        0 -> tabId = tabIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabId", "tabId", reader)
        1 -> parentId = parentIdAdapter.fromJson(reader)
        2 -> url = tabIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> title = tabIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> {
          isDesktopMode = isDesktopModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDesktopMode", "isDesktopMode", reader)
          // Clear the bit of the defaulted isDesktopMode parameter
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"tabId":"a","url":"u","title":"t"} leaves mask at -1 and takes the else branch,
    // giving isDesktopMode false; adding "isDesktopMode":true gives -17 and the direct call, where
    // the cast cannot fail because the bit is only cleared after a non-null read.
    if (mask == -17) {
      // Every defaulted parameter was read, so the primary constructor is called directly
      return BrowserTabJsonData(
          tabId = tabId ?: throw Util.missingProperty("tabId", "tabId", reader),
          parentId = parentId,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          isDesktopMode = isDesktopMode as Boolean
      )
    } else {
      // The synthetic defaults constructor fills in the values that were absent
      val localConstructor: Constructor<BrowserTabJsonData> = this.constructorRef
          ?: BrowserTabJsonData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields still throw missingProperty before the call; mask tells the constructor
      // which arguments to replace with defaults.
      return localConstructor.newInstance(
          tabId ?: throw Util.missingProperty("tabId", "tabId", reader),
          parentId,
          url ?: throw Util.missingProperty("url", "url", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          isDesktopMode,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: BrowserTabJsonData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabId")
    tabIdAdapter.toJson(writer, value.tabId)
    writer.name("parentId")
    parentIdAdapter.toJson(writer, value.parentId)
    writer.name("url")
    tabIdAdapter.toJson(writer, value.url)
    writer.name("title")
    tabIdAdapter.toJson(writer, value.title)
    writer.name("isDesktopMode")
    isDesktopModeAdapter.toJson(writer, value.isDesktopMode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BrowserTabJsonData)"
}
