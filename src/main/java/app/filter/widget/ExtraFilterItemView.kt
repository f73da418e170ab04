/*
 * A radio-button row inflated into a FrameLayout. Its setters change the button's enabled state,
 * checked state and title, and each setter looks the button up again by id. Clicks on the button
 * go to a DispatchingClickListener given this view.
 */
package app.filter.widget

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.list.DispatchingClickListener

class ExtraFilterItemView(context: Context) : FrameLayout(context) {
  var onSelected: (() -> Unit)? = null

  init {
    View.inflate(context, R.layout.view_extra_filter_item, this)

    findViewById<AppCompatRadioButton>(R.id.radioButton).setOnClickListener(DispatchingClickListener(this))
  }

  fun setIsEnabled(enabled: Boolean) {
    findViewById<AppCompatRadioButton>(R.id.radioButton).isEnabled = enabled
    // Disabled buttons are drawn at half opacity, and enabled ones are fully opaque.
    findViewById<AppCompatRadioButton>(R.id.radioButton).alpha = if (enabled) 1f else 0.5f
  }

  fun setIsSelected(selected: Boolean) {
    findViewById<AppCompatRadioButton>(R.id.radioButton).isChecked = selected
  }

  fun setTitle(text: CharSequence) {
    findViewById<AppCompatRadioButton>(R.id.radioButton).text = text
  }

  companion object {
    const val initialIndex = 0
  }
}
