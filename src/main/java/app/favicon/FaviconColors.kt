/*
 * Holds the fill colour for the circle behind drawn letter icons.
 */
package app.favicon

import android.graphics.Color

object FaviconColors {
    val ICON_COLOR: Int = Color.parseColor("#727272")
}
