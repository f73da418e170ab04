package ai.syrania.browser.android.services.apiservice.models

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class LorsaNixResourceJsonAdapter(moshi: Moshi) : JsonAdapter<LorsaNixResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookmark")
  private val nullableListOfBookmarkEntityAdapter: JsonAdapter<List<BookmarkEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookmarkEntity::class.java), emptySet(), "bookmark")

  override fun toString(): String = "GeneratedJsonAdapter(LorsaNixResource)"

  override fun fromJson(reader: JsonReader): LorsaNixResource {
    var bookmark: List<BookmarkEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bookmark = nullableListOfBookmarkEntityAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LorsaNixResource(bookmark = bookmark)
  }

  override fun toJson(writer: JsonWriter, value_: LorsaNixResource?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("bookmark")
    nullableListOfBookmarkEntityAdapter.toJson(writer, value_.bookmark)
    writer.endObject()
  }
}
