/*
 * Wraps a module load as a no-argument function that can run later.
 */
package app.koin

import app.module.ModuleSpec

class LoadModulesAction(private val koinApplication: KoinApplication, private val modules :List<ModuleSpec>) : () -> Unit {
        override fun invoke() {
            koinApplication.loadModules(modules)
        }
}
