package pj

import cj.o0_2
import lj.k_2
import sk.k0_2

/**
 * As a data class, all five fields count toward equality, including d and e.
 */
data class a_2(
    val a: k_2,
    val b: b_2 = b_2.INFLEXIBLE,
    val c: Boolean = false,
    val d: Set<o0_2>? = null,
    val e: k0_2? = null,
) {
    /**
     * Returns a copy in which only the flexibility differs.
     */
    fun b(flexibility: b_2) = copy(b = flexibility)

    override fun toString() =
        "JavaTypeAttributes(howThisTypeIsUsed=$a, flexibility=$b, isForAnnotationParameter=$c, " +
            "visitedTypeParameters=$d, defaultType=$e)"
}
