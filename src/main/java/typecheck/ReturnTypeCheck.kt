package typecheck

import ik.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import sk.d0_2
import typecheck.b_2
import zi.g_2
import zi.i_2

/**
 * Each object supplies the expected type lazily from the built-ins of the checked declaration, so
 * no built-ins instance is held here.
 */
sealed class ReturnTypeCheck(
    typeName: String,
    private val typeProvider: (g_2) -> d0_2,
) : b_2 {
    private val message = "must return $typeName"

    override val description: String get() = message

    // Passes when the declared return type equals the type picked from the built-ins.
    override fun b(d: e_2): Boolean =
        d.f() == typeProvider(a_2.e(d))

    /**
     * Singletons: one shared check per expected return type.
     */
    object UnitCheck : ReturnTypeCheck("Unit", { builtIns -> builtIns.y() })

    object BooleanCheck : ReturnTypeCheck(
        "Boolean",
        { builtIns -> builtIns.u(i_2.BOOLEAN) },
    )

    object IntCheck : ReturnTypeCheck("Int", { builtIns -> builtIns.o() })
}
