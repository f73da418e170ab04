/*
 * Immutable set of type attributes, named in its toString: usage, flexibility,
 * annotation-parameter flag, visited type parameters and default type. b returns a copy with only
 * the flexibility changed and leaves the original untouched.
 */
package pj

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

data class a_2(
    val a: TypeUsage,
    val b: b_2 = b_2.INFLEXIBLE,
    val c: Boolean = false,
    val d: Set<TypeParameterDescriptor>? = null,
    val e: SimpleType? = null,
) {
    fun b(flexibility: b_2) = copy(b = flexibility)

    override fun toString() =
        "JavaTypeAttributes(howThisTypeIsUsed=$a, flexibility=$b, isForAnnotationParameter=$c, " +
            "visitedTypeParameters=$d, defaultType=$e)"
}
