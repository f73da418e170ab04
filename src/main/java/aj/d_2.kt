package aj

import rk.m_2

internal class d_2(
    storageManager: m_2,
    containingClass: b_2
) : lk.e_2(
    storageManager,
    containingClass
) {
    /**
     * Only the two function kinds yield a single entry, whose second argument is true for the
     * suspend kind; every other kind yields an empty list.
     */
    override fun h(): List<kotlin.reflect.jvm.internal.impl.descriptors.e_2> {
        return when ((b as b_2).m) {
            c_2.Function -> {
                listOf(
                    e_2.I.a(b as b_2, false)
                )
            }
            c_2.SuspendFunction -> {
                listOf(
                    e_2.I.a(b as b_2, true)
                )
            }
            else -> {
                listOf()
            }
        }
    }
}
