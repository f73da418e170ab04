/*
 * Owns one Koin instance and fills its root registry and its scope registry from module specs.
 */
package app.koin

import app.logging.ErrorLogger
import app.logging.Logger2
import app.module.ModuleSpec
import app.scope.ScopeDefinition

class KoinApplication {
    companion object {
        @JvmStatic
        var logger: Logger2 = ErrorLogger()
    }

    val koin : Koin = Koin()

    fun loadModules(modulesSpec: Iterable<ModuleSpec>) {
        val rootDefinitions = koin.rootScope.registry

        // First pass: every module's root definitions are registered in module order.
        modulesSpec.forEach { moduleSpec ->
            moduleSpec.rootDefinitions.forEach {  de ->
                rootDefinitions.register(de)
            }
        }

        val cacheStore = koin.scopeRegistry
        // Second pass: scoped definitions are merged by the qualifier's string form. If two
        // modules both use qualifier "x", the first creates one ScopeDefinition and the second
        // appends its definitions to it.
        modulesSpec.forEach { moduleSpec ->
            moduleSpec.scopedDefinitions.forEach { it ->

                val qualifier = it.qualifier.toString()
                val scopeDef = cacheStore.primaryCache.get(qualifier)
                if (scopeDef == null) {
                    val def = ScopeDefinition(it.qualifier)
                    def.definitions.addAll(it.definitions)
                    cacheStore.primaryCache.put(qualifier, def)
                } else {
                    scopeDef.definitions.addAll(it.definitions)
                }
            }
        }
    }
}
