/*
 * Defers the root-scope creation notice as a callable function.
 */
package app.koin

class NotifyScopeCreatedAction(private val koinApplication: KoinApplication) : () -> Unit {
    override fun invoke() {
        koinApplication.koin.notifyScopeCreated()
    }
}
