/*
 * Builds a popup with one tappable column per search provider, each holding an icon loaded from
 * the provider's URL and a name label. The popup view is inflated lazily on first access. As it is
 * built, each icon is recorded in providerIdByView, so a tapped view can be mapped back to its
 * provider id. popupWindow is configured separately from the view.
 */
package app.omnibox.callbacks

import ai.syrania.browser.android.R
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.browser.search.SearchProvider
import app.ui.list.DimensionUtils
import app.ui.list.DispatchingClickListener
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

class ItemPickerPopup(
    private val context: Context,
    private val providers: List<SearchProvider> = emptyList(),
) {

    companion object {

        /**
         * Negative pixel values converted from dp at the system display density; at density 2.0,
         * -10dp becomes -20 px.
         */
        val popupOffsetX = -TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10.0f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        val popupOffsetY = -DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 25.0f)
        /**
         * Gap placed before every provider column except the first.
         */
        val itemMarginStart = DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 21.0f)
    }

    /**
     * Filled while popupView is built, one entry per provider icon, keyed by view identity.
     */
    var providerIdByView = mutableMapOf<View, String>()
    /**
     * Callback slot that takes a provider id; null until a caller assigns it.
     */
    var onProviderSelected: ((String) -> Unit)? = null

    /**
     * Built on first access. An empty provider list yields the bare layout with no entries.
     */
    val popupView: View by lazy {

        View.inflate(context, R.layout.popup_search_provider_selection, null).apply {
            val container = findViewById<LinearLayout>(R.id.itemsContainer)
            providers.forEachIndexed { i, provider ->
                val isFirst = i == 0

                val providerId = provider.id
                val imageUrl = provider.iconUrl

                val icon = (View.inflate(context, R.layout.popup_search_provider_selection_item, null) as ImageView)
                    .apply {
                        layoutParams = LinearLayout.LayoutParams(
                            DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 27.0f),
                            DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 27.0f)
                        )
                        // Reading onClickListener here works only because the lazy block runs
                        // after the constructor has initialized it; eager initialization would
                        // read null.
                        setOnClickListener(onClickListener)
                    }
                // clearOnDetach lets Glide clear the image request when the icon leaves the
                // window.
                Glide.with(context)
                    .load(imageUrl)
                    .into(icon)
                    .clearOnDetach()
                providerIdByView[icon] = providerId

                // every icon after the first is spaced from the one before it
                if (!isFirst) {
                    val layoutParams = icon.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = itemMarginStart
                    icon.layoutParams = layoutParams
                }

                // The provider's name under its icon; a tap on either picks the provider.
                val spacing = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Moves the start margin from the icon to its wrapper column, so the spacing falls
                // between columns: 0 for the first, itemMarginStart for the rest.
                spacing.marginStart = (icon.layoutParams as LinearLayout.LayoutParams).marginStart
                (icon.layoutParams as LinearLayout.LayoutParams).marginStart = 0
                container.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    addView(icon)
                    addView(TextView(context).apply {
                        text = providerId
                        textSize = 10f
                        setTextColor(context.getColor(R.color.text_primary))
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    // Taps on the column or its label are relayed to the icon, so one listener
                    // handles every tap for a provider.
                    setOnClickListener { icon.performClick() }
                }, spacing)
            }
        }
    }

    /**
     * Shared by every icon. It is declared after popupView, which is why popupView has to stay
     * lazy.
     */
    private val onClickListener: View.OnClickListener = DispatchingClickListener(this)

    /**
     * Focusable and outside-touchable, so a tap outside closes the popup. INPUT_METHOD_NOT_NEEDED
     * lets it appear without involving the keyboard.
     */
    val popupWindow = PopupWindow(context).apply {
        isFocusable = true
        isOutsideTouchable = true
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        setBackgroundDrawable(context.getDrawable(R.drawable.search_provider_selection_popup_background))
    }
}
