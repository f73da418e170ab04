/*
 * Passes the name and mode straight to Context.getSharedPreferences; this code adds no wrapping or
 * caching.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal object DefaultPreferencesFactory : PreferencesFactory {

    override fun getPreferences(context: Context, name: String, mode: Int): SharedPreferences {
        return context.getSharedPreferences(name, mode)
    }
}
