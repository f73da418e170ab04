/*
 * Shows an inflated error layout in the tab fragment's error container and fills it with the
 * current URL and failure reason from the view model state. activate attaches the toolbar to this
 * controller's own frame, inflates the layout once, shows it and fills the text. deactivate
 * detaches the toolbar, drops the inflated layout and hides the container. onHide turns the
 * container into a half-size thumbnail.
 */
package app.browser.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabToolbarFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.mvrx.withState

class ErrorPageTabController(
    private val fragment: BrowserTabFragment,
    private val viewModel: BrowserTabViewModel,
    private val toolbarFeature: BrowserTabToolbarFeature,
) : BrowserTabFeature() {
    /**
     * Only serves as the frame the toolbar is attached to; the error layout itself goes into the
     * fragment's container.
     */
    private var errorPageContainer: FrameLayout? = null
    private var errorPageView: ViewGroup? = null

    override fun createView(context: Context): View {
        return FrameLayout(context).also {
            errorPageContainer = it
        }
    }

    override fun activate() {
        toolbarFeature.attachToolbar(errorPageContainer)
        viewModel.showToolbar()
        showErrorPage()
        onEnter()
    }

    override fun deactivate() {
        toolbarFeature.attachToolbar(null)
        errorPageView?.also {
            // Removed and forgotten, so the next activation inflates a fresh layout.
            fragment.errorPageContainer.removeView(it)
            errorPageView = null
        }
        fragment.errorPageContainer.visibility = View.GONE
    }

    override fun reload() {
        if (isActive) {
            showErrorPage()
            onEnter()
        }
    }

    override fun onEnter() {
        withState(viewModel) { state ->
            errorPageView?.let {
                // A null failure reason shows as UNKNOWN, and a text view missing from the layout
                // is skipped.
                val errorMessageView = it.findViewById<TextView>(R.id.errorPageMessage)
                if (errorMessageView != null) {
                    errorMessageView.text = fragment.getString(R.string.errorPage_message, state.currentUrl)
                }

                val errorReasonView = it.findViewById<TextView>(R.id.errorPageReason)
                if (errorReasonView != null) {
                    errorReasonView.text = state.pageErrorReason ?: "UNKNOWN"
                }
            }

        }
    }

    /**
     * Returns whether history can go back and, when it can, goes back as a side effect, so the
     * back press is consumed only then.
     */
    override fun isBackHandled() = withState(viewModel) { it.canGoBack }.also { canGoBack ->
        if (canGoBack) {
            viewModel.tab.goBack()
        }
    }

    override fun onHide() {
        val bitmap = fragment.errorPageContainer.let {
            try {
                // Draws the container at full size, then scales each side to half, e.g. 1080x1920
                // becomes 540x960; any exception, such as a zero-sized container, gives no
                // thumbnail.
                val blank = Bitmap.createBitmap(
                    it.width,
                    it.height,
                    Bitmap.Config.RGB_565
                )
                if (blank != null) {
                    Canvas(blank).also { canvas ->
                        it.draw(canvas)
                    }
                    Bitmap.createScaledBitmap(
                        blank,
                        (it.width * 0.5F).toInt(),
                        (it.height * 0.5F).toInt(),
                        true
                    )
                } else null
            } catch (e: Exception) {
                null
            }
        }

        if (bitmap != null) {
            viewModel.saveThumbnail(bitmap)
        }
    }

    private fun showErrorPage() {
        if (errorPageView == null) {
            errorPageView = View.inflate(fragment.context, R.layout.layout_web_page_error, null) as ViewGroup
            // Width and height are both MATCH_PARENT (-1), and the null check keeps a reload from
            // adding the layout twice.
            fragment.errorPageContainer.addView(errorPageView, -1, -1)
        }
        fragment.errorPageContainer.visibility = View.VISIBLE
    }
}
