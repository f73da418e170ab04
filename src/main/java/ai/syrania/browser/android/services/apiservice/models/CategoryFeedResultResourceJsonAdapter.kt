package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CategoryFeedResultResourceJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryFeedResultResource>() {
  /**
   * initialize `JsonAdapter`s for fields;
   * that is, constructing objects for conversion between
   * JSON data and Kotlin objects;
   * each serves for one field
   */
  private val options: JsonReader.Options = JsonReader.Options.of("feed", "total_group", "total_page")
  private val listOfCategoryFeedResourceAdapter: JsonAdapter<List<CategoryFeedResource>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, CategoryFeedResource::class.java), emptySet(),
          "feeds")
  /**
   * One Int adapter serves both total_group and total_page.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "total_group")

  override fun toString(): String = "GeneratedJsonAdapter(CategoryFeedResultResource)"

  override fun fromJson(reader: JsonReader): CategoryFeedResultResource {
    reader.beginObject()

    // initialize each field with null type
    // flattening each subfield under the inspection of validity
    var feedsAssign: List<CategoryFeedResource>? = null
    // Boxed and nullable so a missing key can be told apart from a real zero.
    var totalGroupAssign: Int? = null
    var totalPageAssign: Int? = null

    while (reader.hasNext()) {

      when (reader.selectName(options)) {
        0 -> feedsAssign = listOfCategoryFeedResourceAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("feeds", "feed",
            reader)
        1 -> totalGroupAssign =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_group",
                "total_group",
                reader)
        // The error names the property totalPage but the JSON key total_page, so both spellings
        // appear in messages.
        2 -> totalPageAssign =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPage", "total_page",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // validating fields that cannot be nullable values of Kotlin
    if (feedsAssign == null) {
      // Required checks run after endObject, so duplicate keys simply keep the last value and
      // order in the JSON does not matter.
      throw Util.missingProperty("feeds", "feed", reader)
    }
    if (totalGroupAssign == null) {
      throw Util.missingProperty("total_group", "total_group", reader)
    }
    if (totalPageAssign == null) {
      throw Util.missingProperty("totalPage", "total_page", reader)
    }
    // build the ultimate object;
    // the fields are verified to be valid values which are not treated as nullable types
    return CategoryFeedResultResource(
        feeds = feedsAssign,
        total_group = totalGroupAssign,
        totalPage = totalPageAssign
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryFeedResultResource?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("feed")
    listOfCategoryFeedResourceAdapter.toJson(writer, value_.feeds)
    writer.name("total_group")
    intAdapter.toJson(writer, value_.total_group)
    writer.name("total_page")
    intAdapter.toJson(writer, value_.totalPage)
    writer.endObject()
  }
}
