/*
 * Defines per-name lookups for three kinds of members (functions, variables and classifiers), each
 * paired with a query for its set of names, plus a singleton scope that answers every query with
 * nothing.
 */
package scope

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor

/**
 * Lookup of the declared member names and of the members by name.
 */
public interface MemberScope {
    public fun getFunctionNames(): Set<Name>

    /**
     * Returns a collection because several functions may share one name.
     */
    public fun getContributedFunctions(name: Name): Collection<FunctionDescriptor>

    public fun getVariableNames(): Set<Name>

    /**
     * Variables and classifiers give at most one result per name, with null meaning no match.
     */
    public fun getContributedVariable(name: Name): VariableDescriptor?

    public fun getClassifierNames(): Set<Name>

    public fun getContributedClassifier(name: Name): ClassifierDescriptor?

    public object EmptyMemberScope : MemberScope {
        // The empty scope reports no names and returns an empty collection or null for any name
        // passed.
        override fun getFunctionNames(): Set<Name> =
            setOf()

        override fun getContributedFunctions(name: Name): Collection<FunctionDescriptor> =
            listOf()

        override fun getVariableNames(): Set<Name>  =
            setOf()

        override fun getContributedVariable(name: Name): VariableDescriptor?  =
            null

        override fun getClassifierNames(): Set<Name>  =
            setOf()

        override fun getContributedClassifier(name: Name): ClassifierDescriptor?  =
            null
    }
}
