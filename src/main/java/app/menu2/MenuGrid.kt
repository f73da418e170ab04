package app.menu2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.ImageTextButton
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.gridlayout.widget.GridLayout

/**
 * Renders a list of menu buttons in a grid.
 *
 * The layout of this grid is driven solely by the number of [Item]s to display.
 * When the number of items goes over a certain threshold, it will increment the
 * number of columns in this grid.
 */
class MenuGrid(context: Context) : GridLayout(context) {
  /**
   * Keyed by item id in insertion order; a duplicate id keeps only the last button here, though
   * every button is still added to the grid.
   */
  private val buttons = LinkedHashMap<String, ImageTextButton>()
  private val buttonMargin = context.resources.getDimensionPixelSize(R.dimen.menu_button_margin)

  /**
   * Set the items for this menu grid. This will replace the old layout and any existing button
   * will be destroyed.
   */
  fun setItems(items: List<Item>) {
    // Clearing views and the id map together keeps them in step; every call rebuilds the grid from
    // scratch.
    removeAllViews()
    buttons.clear()

    // The number of columns (3 or 4) to be used in this layout.
    val columns = if (items.size <= 9) 3 else 4
    columnCount = columns

    for ((i, item) in items.withIndex()) {
      val button = LayoutInflater.from(context)
          .inflate(R.layout.widget_menu_grid_button, this, false) as ImageTextButton
      val params = button.layoutParams as LayoutParams
      // Only buttons after the first row get a top margin, so the first row sits flush with the
      // top edge.
      if (i >= columns) {
        params.topMargin = buttonMargin
      }

      // UNDEFINED lets the grid place each button in the next free cell; weight 1 with FILL shares
      // the width equally between columns.
      val colSpec = spec(UNDEFINED, 1, FILL, 1F)
      params.columnSpec = colSpec
      button.layoutParams = params
      button.setImage(item.defaultIcon)
      button.setText(item.defaultTitle)
      button.setBadgeVisible(item.defaultBadgeVisible)
      button.isEnabled = item.defaultEnabled
      // The listener reads onItemClick at click time, so it may be assigned after setItems.
      button.setOnClickListener {
        onItemClick?.invoke(item.id)
      }

      buttons[item.id] = button
      addView(button)
    }
  }

  data class Item(
      val id: String,
      val defaultIcon: Drawable?,
      val defaultTitle: String?,
      val defaultEnabled: Boolean,
      val defaultBadgeVisible: Boolean
  )

  /**
   * Click listener for a menu button. Receives an item ID that has been clicked.
   */
  var onItemClick: ((String) -> Unit)? = null
}
