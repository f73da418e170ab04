/*
 * A view that only inflates the secret mode intro layout into itself and has no setters.
 */
package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout

class SecretModeIntroView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_secret_mode_intro, this)
    }
}
