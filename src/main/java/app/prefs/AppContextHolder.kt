/*
 * Holds the application context for the preferences code. Reading applicationContext before
 * AppContextInitializer.init throws IllegalStateException.
 */
package app.prefs

import android.content.Context

internal object AppContextHolder : ContextHolder {

    var appContext: Context? = null

    override val applicationContext: Context
        get() {
            return appContext ?: throw IllegalStateException("Kotpref has not been initialized.")
        }
}
