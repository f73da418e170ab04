/*
 * Stores the application context of any given context in AppContextHolder, which enables later
 * preference access.
 */
package app.prefs

import android.content.Context

object AppContextInitializer {

    fun init(context: Context) {
        val applicationContext = context.applicationContext
        AppContextHolder.appContext = applicationContext.applicationContext
    }
}
