/*
 * Property delegate base that holds the current value in a. A read returns a. A write first asks
 * c, which subclasses can override to veto the change. When c returns false, the old value stays.
 */
package pi

import kotlin.reflect.KProperty

abstract class a_2<V>(
    private var a: V,
) : c_2<Any?, V> {

    override fun a(thisRef: Any?, property: KProperty<*>): V = a

    override fun b(thisRef: Any?, property: KProperty<*>, value: V) {
        if (!c(property, a, value)) return
        a = value
    }

    // decides whether the new value is stored
    open fun c(
        property: KProperty<*>,
        oldValue: V,
        newValue: V,
    ): Boolean = true
}
