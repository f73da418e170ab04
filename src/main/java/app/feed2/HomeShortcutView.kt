/*
 * Home shortcut tile showing a name and a favicon. Setting the page url or the custom icon url
 * restarts the icon load each time. The load is skipped while faviconGlideHelper is null, so the
 * helper must be assigned before those setters for an icon to appear. Click and long-click
 * handlers arrive wrapped in KeyListenerPair and are unwrapped into plain view listeners.
 */
package app.feed2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.SquareImageView
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.download.KeyListenerPair
import app.favicon.FaviconLoader
import app.glide.transform.RoundBoxTransform
import app.ui.list.DimensionUtils
import com.bumptech.glide.request.RequestOptions

class HomeShortcutView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_home_shortcut, this)
    }

    @JvmField
    var url: String? = null
    @JvmField
    var customIconUrl: String? = null

    var faviconGlideHelper: FaviconLoader? = null

    /**
     * Built on the first icon load and reused for every later load of this tile.
     */
    private val iconTransformOptionsLazy = lazy {

        val borderWidthPx = DimensionUtils.toPixels(1, 11f)
        val borderColor = ContextCompat.getColor(context, R.color.homefeed_shortcut_border)
        val transform = RoundBoxTransform(borderWidthPx, borderColor)
        RequestOptions().transform(transform)
    }

    fun setName(value: CharSequence) {
        findViewById<AppCompatTextView>(R.id.nameText).text = value
    }

    fun setUrl(value: CharSequence) {
        this.url = value.toString()
        loadIcon()
    }

    fun setCustomIconUrl(value: String?) {
        this.customIconUrl = value
        loadIcon()
    }

    /**
     * The version value is not read; any call just runs loadIcon again.
     */
    fun setIconVersion(iconVersion: Int) = loadIcon()

    fun setDraggable(draggable: Boolean) {
    }

    fun setKeyedOnClick(keyed: KeyListenerPair<*, () -> Unit>?) {
        // A null pair removes the listener instead of leaving the previous one in place.
        setOnClickListener(if (keyed == null) null else OnClickListener { keyed.listener() })
    }

    fun setKeyedOnLongClick(keyed: KeyListenerPair<*, () -> Boolean>?) {
        setOnLongClickListener(if (keyed == null) null else OnLongClickListener { keyed.listener() })
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    private fun loadIcon() {
        // A null url is passed on as an empty string.
        val pageUrl = this.url.orEmpty()
        val faviconUrl = this.customIconUrl
        val faviconGlideHelper = this.faviconGlideHelper ?: return

        // The icon view is cleared through the loader before each new request, in either branch.
        faviconGlideHelper.clear(findViewById<SquareImageView>(R.id.iconView))
        // A custom icon url takes priority over the icon looked up from the page url.
        if (faviconUrl != null) {
            faviconGlideHelper.loadFaviconFromUrl(pageUrl, faviconUrl, 128)
                    .apply(iconTransformOptionsLazy.value)
                    .into(findViewById<SquareImageView>(R.id.iconView))
        } else {
            faviconGlideHelper.loadFavicon(pageUrl, 128)
                    .apply(iconTransformOptionsLazy.value)
                    .into(findViewById<SquareImageView>(R.id.iconView))
        }
    }

}
