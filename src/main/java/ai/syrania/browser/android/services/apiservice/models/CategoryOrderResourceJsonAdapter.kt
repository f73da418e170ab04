package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CategoryOrderResourceJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryOrderResource>() {
  /**
   * initialize `JsonAdapter`s for fields;
   * that is, constructing objects for conversion between
   * JSON data and Kotlin objects;
   * each serves for one field
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_order")
  private val listOfCategoryAdapter: JsonAdapter<List<Category>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "categoryOrder")

  override fun toString(): String = "GeneratedJsonAdapter(CategoryOrderResource)"

  override fun fromJson(reader: JsonReader): CategoryOrderResource {
    reader.beginObject()

    // initialize each field with null type
    // flattening each subfield under the inspection of validity
    var categoryOrderAssign: List<Category>? = null

    while (reader.hasNext()) {

      when (reader.selectName(options)) {
        // A JSON null for category_order throws at once rather than producing an empty list.
        0 -> categoryOrderAssign = listOfCategoryAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("categoryOrder", "category_order",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Unknown keys were skipped, so extra server fields do not break parsing.
    reader.endObject()

    // validating fields that cannot be nullable values of Kotlin
    if (categoryOrderAssign == null) {
      throw Util.missingProperty("categoryOrder", "category_order", reader)
    }

    return CategoryOrderResource(
        categoryOrder = categoryOrderAssign
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryOrderResource?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("category_order")
    listOfCategoryAdapter.toJson(writer, value_.categoryOrder)
    writer.endObject()
  }
}
