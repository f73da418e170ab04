/*
 * Formats a string resource with the given arguments through the held Context.
 */
package app.resources

import android.content.Context

class StringResources(val context: Context) {

  fun format(resId: Int, vararg args: Any?): String {
    return context.getString(resId, *args)
  }

}
