package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CategoryFeedResourceJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFeedResource>() {
  /**
   * initialize `JsonAdapter`s for fields;
   * that is, constructing objects for conversion between
   * JSON data and Kotlin objects;
   * each serves for one field
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "title")
  /**
   * Keyed by the property name "items" so error messages and the options index line up with JSON
   * field 0.
   */
  private val listOfCategoryFeedItemResourceAdapter: JsonAdapter<List<CategoryFeedItemResource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          CategoryFeedItemResource::class.java), emptySet(), "items")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Cached across calls; volatile so a constructor looked up on one thread is seen by others, and
   * a racing duplicate lookup is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryFeedResource>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CategoryFeedResource)"

  override fun fromJson(reader: JsonReader): CategoryFeedResource {
    reader.beginObject()

    // initialize each field with null type
    // flattening each subfield under the inspection of validity
    var itemsAssign: List<CategoryFeedItemResource>? = null
    var title: String? = null
    // a cleared bit marks a defaulted parameter that was read from JSON
    var mask0 = -1

    while (reader.hasNext()) {

      when (reader.selectName(options)) {
        // An explicit JSON null for items fails here, while an absent key fails only after the
        // loop.
        0 -> itemsAssign =
            listOfCategoryFeedItemResourceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull(
                  "items",
                  "items",
                  reader)
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 (0xfffffffd), so reading title turns -1 into -3 even when the JSON value
          // is null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // True only when title was read, so no default is pending and the plain constructor can be
    // used.
    if (mask0 == 0xfffffffd.toInt()) {
      // build the ultimate object;
      // the fields are verified to be valid values which are not treated as nullable types
      return CategoryFeedResource(
          items = itemsAssign ?: throw Util.missingProperty("items", "items", reader),
          title = title
      )
    } else {
      // defaults remain; the synthetic constructor fills them in according to the mask
      val localConstructor: Constructor<CategoryFeedResource> = this.constructorRef
          ?: CategoryFeedResource::class.java.getDeclaredConstructor(List::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the default-constructor marker; bits still set in mask0 tell it
      // which parameters take their defaults.
      return localConstructor.newInstance(
          itemsAssign ?: throw Util.missingProperty("items", "items", reader),
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryFeedResource?) {
    // Top-level nulls are rejected; callers wrap with nullSafe() to allow them.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("items")
    listOfCategoryFeedItemResourceAdapter.toJson(writer, value_.items)
    writer.name("title")
    // Title is always written, as JSON null when absent, so output round-trips to the same value.
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
