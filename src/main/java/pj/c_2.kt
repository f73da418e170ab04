package pj

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class c_2(
    private val f: JavaTypeResolver,
    private val g: TypeParameterDescriptor,
    private val h: JavaClassifierType,
    private val i: a_2,
    private val j: TypeConstructor,
) : () -> KotlinType {

    /**
     * Each call builds a new result and replaces e with the default type of j's declaration
     * descriptor; e is null when j has none.
     */
    override fun invoke(): KotlinType {
        return f.typeParameterUpperBoundEraser.getErasedUpperBound(
            g, h.isRaw, i.copy(
                e = j.declarationDescriptor?.defaultType
            )
        )
    }
}
