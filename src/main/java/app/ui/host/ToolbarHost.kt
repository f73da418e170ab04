/*
 * What a host offers its toolbar: fullscreen mode, bar visibility, overlay views and the toolbar
 * view itself.
 */
package app.ui.host

import android.view.View

interface ToolbarHost {
    fun setFullscreen(fullscreen: Boolean)

    fun addOverlayView(view: View)

    fun setBarsVisible(visible: Boolean, animated: Boolean)

    fun removeOverlayView(view: View)

    fun setToolbar(view: View)
}
