package app.extensions

import android.text.Editable

/**
 * Returns this string wrapped into an Editable instance
 */
fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
