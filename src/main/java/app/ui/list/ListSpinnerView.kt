package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A list row holding a centred progress spinner, shown while more items load; it has no setters.
 */
class ListSpinnerView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_list_spinner, this)
    }
}
