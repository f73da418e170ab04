/*
 * A shortcut section header with add and more buttons, both inflated from one layout. setEnabled
 * passes the state to both buttons and draws them at half opacity while disabled. The click
 * setters wrap each callback in an ActionClickListener.
 */
package app.feed2

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.list.ActionClickListener

class ShortcutsHeaderView(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.view_home_shortcuts_header, this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<AppCompatImageButton>(R.id.addButton).isEnabled = enabled
        findViewById<AppCompatImageButton>(R.id.moreButton).isEnabled = enabled
        val alpha = if (enabled) 1.0f else 0.5f
        findViewById<AppCompatImageButton>(R.id.addButton).alpha = alpha
        findViewById<AppCompatImageButton>(R.id.moreButton).alpha = alpha
    }

    fun setMoreVisible(visible: Boolean) {
        val button = findViewById<AppCompatImageButton>(R.id.moreButton)
        // GONE also removes the button from layout, unlike INVISIBLE.
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnAddClick(onAddClick: (() -> Unit)?) {
        // Each call replaces the previous listener; a null callback is still wrapped and set.
        findViewById<AppCompatImageButton>(R.id.addButton).setOnClickListener(ActionClickListener(onAddClick, 9))
    }

    fun setOnMoreClick(onMoreClick: (() -> Unit)?) {
        findViewById<AppCompatImageButton>(R.id.moreButton).setOnClickListener(ActionClickListener(onMoreClick, 8))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
