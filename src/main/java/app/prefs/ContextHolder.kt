/*
 * Supplies the application Context. AppContextHolder implements it and throws until it is
 * initialised.
 */
package app.prefs

import android.content.Context

interface ContextHolder {
    val applicationContext: Context
}
