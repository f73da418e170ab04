package typecheck

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.util.Check

/**
 * Each object supplies the expected type lazily from the built-ins of the checked declaration, so
 * no built-ins instance is held here.
 */
sealed class ReturnTypeCheck(
    typeName: String,
    private val typeProvider: (KotlinBuiltIns) -> KotlinType,
) : Check {
    private val message = "must return $typeName"

    override fun getDescription(): String = message

    // As the library's Check: null when the check passes, otherwise the description.
    override fun invoke(d: FunctionDescriptor): String? = if (!check(d)) description else null

    // Passes when the declared return type equals the type picked from the built-ins.
    override fun check(d: FunctionDescriptor): Boolean =
        d.returnType == typeProvider(DescriptorUtilsKt.getBuiltIns(d))

    /**
     * Singletons: one shared check per expected return type.
     */
    object UnitCheck : ReturnTypeCheck("Unit", { builtIns -> builtIns.unitType })

    object BooleanCheck : ReturnTypeCheck(
        "Boolean",
        { builtIns -> builtIns.getPrimitiveKotlinType(PrimitiveType.BOOLEAN) },
    )

    object IntCheck : ReturnTypeCheck("Int", { builtIns -> builtIns.intType })
}
