package app.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide coroutine scope that appModule binds as a single. It is never cancelled, so
 * work launched in it lives as long as the process; the SupervisorJob keeps one failed child from
 * cancelling the others.
 */
class AppWideCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob()
}
