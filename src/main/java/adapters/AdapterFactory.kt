package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Supplies the generated `<Name>JsonAdapter` of a class marked `@JsonClass(generateAdapter = true)`
 * (for example StoredCookie); any other type is left to the next factory.
 */
class AdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        val jsonClass = rawType.getAnnotation(JsonClass::class.java) ?: return null
        if (!jsonClass.generateAdapter) return null
        // Nested classes are named Outer_Inner in the generated adapter's name.
        val adapterName = rawType.name.replace('$', '_') + "JsonAdapter"
        val adapterClass = try {
            Class.forName(adapterName, true, rawType.classLoader)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return adapterClass.getDeclaredConstructor(Moshi::class.java).newInstance(moshi) as JsonAdapter<*>
    }
}
