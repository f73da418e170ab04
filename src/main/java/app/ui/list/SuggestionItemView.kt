/*
 * A suggestion row that inflates its layout and exposes the suggestion, a favicon loader and click
 * and paste callbacks as public properties.
 */
package app.ui.list

import ai.syrania.browser.android.R
import app.favicon.FaviconLoader
import app.suggest.SearchSuggestion
import android.content.Context
import android.widget.FrameLayout

class SuggestionItemView(context: Context) : FrameLayout(context) {
    var onClick: ((SearchSuggestion) -> Unit)? = null
    var onPasteClick: ((SearchSuggestion) -> Unit)? = null
    /**
     * lateinit: reading either property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var faviconGlideHelper: FaviconLoader
    lateinit var suggestion: SearchSuggestion

    init {
        inflate(context, R.layout.view_suggestion_list_item, this)
    }
}
