/*
 * Adds b to the read contract so a delegate can also store a value.
 */
package pi

import kotlin.reflect.KProperty

interface c_2<in T, V> : b_2<T, V> {

    override fun a(thisRef: T, property: KProperty<*>): V
    fun b(thisRef: T, property: KProperty<*>, value: V)
}
