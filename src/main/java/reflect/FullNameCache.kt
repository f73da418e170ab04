/*
 * Memoizes each KClass's JVM class name (java.name) in a shared concurrent map, filling the entry
 * on first lookup.
 */
@file:JvmName("FullNameCache")

package reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
    return cache[this] ?: java.name.also {
        cache[this] = it
    }
}
