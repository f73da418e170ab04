/*
 * Read-only property delegate contract: a returns the value for a given owner and property.
 */
package pi

import kotlin.reflect.KProperty

interface b_2<in T, out V> {
    fun a(thisRef: T, property: KProperty<*>): V
}
