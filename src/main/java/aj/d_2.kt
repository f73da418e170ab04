/*
 * Supplies the declared functions of a function class descriptor: a single invoke, created
 * suspending or not according to the class's function type kind.
 */
package aj

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

internal class d_2(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(
    storageManager,
    containingClass
) {
    // The Java static field Factory, not the nested class of the same name.
    private val invokeFactory: FunctionInvokeDescriptor.Factory = FunctionInvokeDescriptor.Factory

    /**
     * The plain Function kind gets a non-suspend invoke (false), and SuspendFunction gets a
     * suspend one (true). Every other kind gets an empty list, so no invoke is declared here for
     * those classes.
     */
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        return when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
            FunctionTypeKind.Function.INSTANCE -> {
                listOf(
                    invokeFactory.create(containingClass as FunctionClassDescriptor, false)
                )
            }
            FunctionTypeKind.SuspendFunction.INSTANCE -> {
                listOf(
                    invokeFactory.create(containingClass as FunctionClassDescriptor, true)
                )
            }
            else -> {
                listOf()
            }
        }
    }
}
