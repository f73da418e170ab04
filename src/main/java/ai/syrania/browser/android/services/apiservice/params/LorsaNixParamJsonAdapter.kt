/*
 * Reads and writes LorsaNixParam as a JSON object whose bookmark key holds an array of
 * BookmarkEntity values. Converting each element is left to the list adapter that Moshi resolves
 * for that type. This class only handles the enclosing object, skipping unknown keys and requiring
 * bookmark.
 */
package ai.syrania.browser.android.services.apiservice.params

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LorsaNixParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LorsaNixParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmark")

  /**
   * Types.newParameterizedType builds the List<BookmarkEntity> type, so Moshi returns a collection
   * adapter for that element type rather than one for a raw List.
   */
  private val listOfBookmarkEntityAdapter: JsonAdapter<List<BookmarkEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookmarkEntity::class.java),
      emptySet(), "bookmark")

  override fun fromJson(reader: JsonReader): LorsaNixParam {
    var bookmark: List<BookmarkEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null or a missing key is
        // rejected.
        0 -> bookmark = listOfBookmarkEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bookmark", "bookmark", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LorsaNixParam(
        bookmark = bookmark ?: throw	
            Util.missingProperty("bookmark", "bookmark", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LorsaNixParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookmark")
    listOfBookmarkEntityAdapter.toJson(writer, value.bookmark)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LorsaNixParam").append(')') }
}
