/*
 * Obtains a SharedPreferences instance from a context, a file name and a mode.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

interface PreferencesFactory {
    fun getPreferences(context: Context, name: String, mode: Int): SharedPreferences
}
