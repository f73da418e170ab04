/*
 * A compact browser address bar, inflated from a layout into this FrameLayout. Taps on the URL,
 * content-block toggle, ad-block, share and reload views go to nullable lambda properties. The
 * owner sets the URL, the secret theme, the content-block state and the motion progress.
 * updateAdBlockButton turns blockCount and the content-block flag into the ad-block button's text
 * and style. Counts above 99 are shown as "99+".
 */
package ai.syrania.browser.android.ui.browsertab.widgets

import ai.syrania.browser.android.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import colors.ContextColors
import home.HomeUrl
import app.util.AppSettingsHolder
import app.util.UrlUtils

class BrowserTabAddressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only by updateAdBlockButton and blockCountText. Changing it does not redraw anything
     * until updateAdBlockButton is called.
     */
    var blockCount = 0
    /**
     * Null until setContentBlockEnabled runs. The `!= true` check treats null the same as
     * disabled.
     */
    private var contentBlockEnabled: Boolean? = null

    private val httpIconRes = R.drawable.ic_address_bar_http
    private val httpsIconRes = R.drawable.ic_address_bar_http_on

    /**
     * Invoked from the click listeners set in init. While a lambda is null, taps on that view do
     * nothing.
     */
    var onUrlClick: (() -> Unit)? = null
    var onContentBlockClick: (() -> Unit)? = null
    var onAdBlockClick: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    var onReloadClick: (() -> Unit)? = null

    private val maxBlockCount = 99

    /**
     * Colors are resolved lazily on first use, when the context is certainly available.
     */
    private val normalTextColor by lazy { ContextColors.getColor(context, R.color.text_secondary) }
    private val normalTextPrimaryColor by lazy { ContextColors.getColor(context, R.color.text_primary) }

    private val secretTintColor by lazy { ContextColors.getColor(context, R.color.tint_secret_m) }
    private val offTintColor by lazy { ContextColors.getColor(context, R.color.white_ffffff) }
    private val contentBlockToggleTextColor by lazy {
        ContextColors.getColor(context, R.color.address_bar_content_block_toggle_text)
    }

    private val secretColorTint by lazy { ColorStateList.valueOf(secretTintColor) }

    init {
        inflate(context, R.layout.layout_browser_tab_address_bar, this)

        findViewById<AppCompatTextView>(R.id.urlText).setOnClickListener {
            onUrlClick?.invoke()
        }
        findViewById<AppCompatTextView>(R.id.blockToggleText).setOnClickListener {
            onContentBlockClick?.invoke()
        }
        findViewById<AppCompatButton>(R.id.toolbarAdBlock).setOnClickListener {
            onAdBlockClick?.invoke()
        }
        findViewById<AppCompatImageButton>(R.id.toolbarShare).setOnClickListener {
            onShareClick?.invoke()
        }
        findViewById<AppCompatImageButton>(R.id.toolbarReload).setOnClickListener {
            onReloadClick?.invoke()
        }

        // start collapsed only when the settings explicitly disable the static toolbar
        setMotionProgress(if (AppSettingsHolder.settings?.appliedStaticToolbar == false) 0f else 1f)
    }

    /**
     * Passing null tint lists removes the tint, so the drawables show their own colors again.
     * Which scheme icon gets changed depends on which icon is currently visible. That visibility
     * is set by setUrlText, so calling setUrlText first affects the result.
     */
    fun setUseSecretTheme(value: Boolean) {
        val tintList = if (value) secretColorTint else null
        val secretIconVisibility = if (value) View.VISIBLE else View.GONE
        val adBlockButtonTextColor = if (value) secretTintColor else normalTextPrimaryColor
        val toggleTextColor = if (value) {
            secretTintColor
        } else {
            contentBlockToggleTextColor
        }
        val toggleBackground = if (value) {
            R.drawable.round_button_background
        } else {
            R.drawable.content_block_toggle_bg
        }
        val urlBackground = if (value) {
            R.drawable.large_address_bar_background_secret
        } else {
            R.drawable.large_address_bar_background
        }

        findViewById<AppCompatImageView>(R.id.secretIconView).visibility = secretIconVisibility
        if (findViewById<AppCompatImageView>(R.id.schemeHttpsIconView).isVisible) {
            findViewById<AppCompatImageView>(R.id.schemeHttpsIconView).imageTintList = tintList
        } else {
            // The http icon view gets httpsIconRes when the secret theme is on and httpIconRes
            // when it is off.
            findViewById<AppCompatImageView>(R.id.schemeHttpIconView).setImageResource(
                if (value) httpsIconRes else httpIconRes
            )
        }
        findViewById<AppCompatImageView>(R.id.blockIconView).imageTintList = tintList
        val textColor = if (value) secretTintColor else normalTextColor
        findViewById<AppCompatTextView>(R.id.urlText).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.blockCountText).setTextColor(textColor)
        findViewById<AppCompatButton>(R.id.toolbarAdBlock).setTextColor(adBlockButtonTextColor)
        findViewById<AppCompatTextView>(R.id.blockToggleText).setTextColor(toggleTextColor)
        findViewById<AppCompatTextView>(R.id.blockToggleText).setBackgroundResource(toggleBackground)
        findViewById<View>(R.id.urlContainer).setBackgroundResource(urlBackground)

        val iconTint = if (value) secretColorTint else null
        findViewById<AppCompatImageButton>(R.id.toolbarShare).imageTintList = iconTint
        findViewById<AppCompatImageButton>(R.id.toolbarReload).imageTintList = iconTint
        findViewById<AppCompatButton>(R.id.toolbarAdBlock).backgroundTintList = iconTint
    }

    /**
     * Shows either the block-count container or the toggle text, never both. It then restyles the
     * button with hasContentBlock set to false.
     */
    fun setContentBlockEnabled(value: Boolean) {
        findViewById<LinearLayout>(R.id.blockCountContainer).isVisible = value
        findViewById<AppCompatTextView>(R.id.blockToggleText).isVisible = !value
        contentBlockEnabled = value

        updateAdBlockButton(false)
    }

    /**
     * The two thresholds overlap. At 0.5 both rows are visible, at 1.0 the content-block row is
     * hidden, and at 0.0 the toolbar row is hidden.
     */
    fun setMotionProgress(value: Float) {
        findViewById<MotionLayout>(R.id.motionLayout).progress = value

        findViewById<LinearLayout>(R.id.contentBlockContainer).isVisible = value <= 0.99f
        findViewById<LinearLayout>(R.id.addressToolbar).isVisible = value >= 0.01f
    }

    fun setUrlText(url: String) {
        val normalizedUrl = UrlUtils.normalizedUri(url)
        val isSecureUrl =
            normalizedUrl.startsWith("https", ignoreCase = true) || HomeUrl.isHomeUrl(url)
        findViewById<AppCompatImageView>(R.id.schemeHttpIconView).isVisible = !isSecureUrl
        findViewById<AppCompatImageView>(R.id.schemeHttpsIconView).isVisible = isSecureUrl
        // Falls back to the raw URL when getDisplayUrl returns null.
        val displayedUrl = UrlUtils.getDisplayUrl(url) ?: url
        findViewById<AppCompatTextView>(R.id.urlText).text = displayedUrl
    }

    /**
     * If content blocking is not known to be enabled, the button shows "OFF" at 8sp. Otherwise it
     * shows the count, and hasContentBlock picks between the secret tint and the primary text
     * color.
     */
    fun updateAdBlockButton(hasContentBlock: Boolean) {
        if (contentBlockEnabled != true) {
            styleButton(
                findViewById(R.id.toolbarAdBlock),
                text = "OFF",
                textColor = offTintColor,
                backgroundRes = R.drawable.rounded_ripple_btn_ad_block_off,
                textSizeSp = 8f,
            )
        } else {
            val count = blockCount
            // The full count goes into blockCountText through the string resource. Only the button
            // text is capped.
            findViewById<AppCompatTextView>(R.id.blockCountText).text =
                resources.getString(R.string.addressBar_blockCount, count)
            styleButton(
                findViewById(R.id.toolbarAdBlock),
                text = blockCountText,
                textColor = if (hasContentBlock) secretTintColor else normalTextPrimaryColor,
                backgroundRes = R.drawable.rounded_ripple_btn_ad_block,
                textSizeSp = 9f,
            )
        }
    }

    /**
     * A null textColor keeps the button's current text color. The text, background and size are
     * always set.
     */
    fun styleButton(
        button: AppCompatButton,
        text: String,
        textColor: Int?,
        backgroundRes: Int,
        textSizeSp: Float,
    ) {
        button.text = text
        textColor?.let(button::setTextColor)
        button.setBackgroundResource(backgroundRes)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }

    /**
     * Reading this property also changes the ad-block button's text size. For example, 150 gives
     * "99+" at 8sp, and 42 gives "42" at 10sp.
     */
    private val blockCountText: String
        get() = if (blockCount > maxBlockCount) {
            findViewById<AppCompatButton>(R.id.toolbarAdBlock).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                8f
            )
            buildString {
                append(maxBlockCount)
                append('+')
            }
        } else {
            findViewById<AppCompatButton>(R.id.toolbarAdBlock).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                10f
            )
            blockCount.toString()
        }

    companion object {
        /**
         * Passed as defStyleAttr, where 0 means no default style attribute is looked up.
         */
        const val DEFAULT_VALUE = 0
    }
}
