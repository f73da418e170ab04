package app.browser.observers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import ai.syrania.browser.android.ui.browsertab.fullscreen.BrowserTabFullscreenFeature
import ai.syrania.browser.android.ui.shared.alertdialog.AlertDialogFragment
import ai.syrania.browser.android.ui.shared.confirmdialog.ConfirmDialogFragment
import ai.syrania.browser.android.ui.shared.promptdialog.PromptDialogFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.browser.tab.BrowserChromeClientListener
import app.browser.tab.BrowserTab
import app.browser.tab.BrowserTabManager
import app.browser.tab.BrowserWebViewTarget
import app.dialog.DialogHelper
import contextmenu.ContextMenuDialog

/**
 * The browser tab's chrome client: page dialogs (alert, confirm, prompt, beforeunload), the
 * geolocation prompt and the file chooser are shown through the fragment, and each pending
 * WebView callback is kept here until the fragment hands back the user's answer.
 */
class BrowserTabChromeClient(
    private val fragment: BrowserTabFragment,
    private val viewModel: BrowserTabViewModel,
    private val tabManager: BrowserTabManager,
    private val fullscreenFeature: BrowserTabFullscreenFeature
) : BrowserChromeClientListener {

    private var fileChooserCallback: ValueCallback<Array<Uri?>?>? = null
    private var jsAlertResult: JsResult? = null
    private var jsConfirmResult: JsResult? = null
    private var jsPromptResult: JsPromptResult? = null
    private var jsBeforeUnloadResult: JsResult? = null
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null

    private fun showDialog(dialog: DialogFragment) {
        // A fragment that is not attached cannot show dialogs; the pending result is then answered
        // when the fragment is destroyed.
        if (!fragment.isAdded) return
        DialogHelper.show(dialog, fragment.parentFragmentManager, dialog.javaClass.simpleName)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult): Boolean {
        handleJsAlertResult()
        jsAlertResult = result
        showDialog(AlertDialogFragment.newInstance(Uri.parse(url).host, message, fragment, REQUEST_JS_ALERT))
        return true
    }

    override fun onJsConfirm(url: String, message: String, result: JsResult): Boolean {
        handleJsConfirmResult(false)
        jsConfirmResult = result
        showDialog(ConfirmDialogFragment.newInstance(Uri.parse(url).host, message, dialogListener = fragment, dialogRequestCode = REQUEST_JS_CONFIRM))
        return true
    }

    override fun onJsBeforeUnload(url: String, result: JsResult): Boolean {
        handleJsBeforeUnloadResult(false)
        jsBeforeUnloadResult = result
        showDialog(
            ConfirmDialogFragment.newInstance(
                Uri.parse(url).host, fragment.getString(R.string.jsBeforeUnloadDialog_message),
                dialogListener = fragment, dialogRequestCode = REQUEST_JS_BEFORE_UNLOAD
            )
        )
        return true
    }

    override fun onLongPress(url: String, target: BrowserWebViewTarget) {
        if (!fragment.isAdded) return
        val link = target.linkUrl
        val image = target.imageUrl
        val anchorType = when {
            link != null && image != null -> ContextMenuDialog.AnchorType.ImageLink
            link != null -> ContextMenuDialog.AnchorType.Link
            image != null -> ContextMenuDialog.AnchorType.Image
            else -> return
        }
        ContextMenuDialog(fragment.requireContext(), ContextMenuDialog.Options(anchorType, link ?: image!!) { item ->
            val itemUrl = if ("Link" in item.name) link!! else image!!
            when (item) {
                ContextMenuDialog.MenuItem.OpenLink, ContextMenuDialog.MenuItem.OpenImage -> viewModel.openNewTabInBackground(itemUrl)
                ContextMenuDialog.MenuItem.CopyLinkUrl, ContextMenuDialog.MenuItem.CopyImageUrl -> fragment.copyUrlToClipboard(itemUrl)
                ContextMenuDialog.MenuItem.DownloadLink, ContextMenuDialog.MenuItem.DownloadImage -> viewModel.fileDownloadManager.enqueueUrl(
                    viewModel.getUrl(), itemUrl, null, null, "", -1L, viewModel.isIncognito()
                )
                ContextMenuDialog.MenuItem.ShareLink, ContextMenuDialog.MenuItem.ShareImage -> fragment.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, itemUrl),
                        fragment.getString(R.string.shareIntent_title)
                    )
                )
            }
        }).show()
    }

    override fun onJsPrompt(url: String, message: String, defaultValue: String?, result: JsPromptResult): Boolean {
        handleJsPromptResult(null)
        jsPromptResult = result
        val dialog = PromptDialogFragment().apply {
            arguments = bundleOf("title" to Uri.parse(url).host, "message" to message, "defaultValue" to defaultValue)
        }
        DialogHelper.attachListener(dialog, fragment, REQUEST_JS_PROMPT)
        showDialog(dialog)
        return true
    }

    override fun onGeolocationPermissionRequest(origin: String, callback: GeolocationPermissions.Callback) {
        handleGeolocationPrompt(false)
        geolocationOrigin = origin
        geolocationCallback = callback
        showDialog(
            ConfirmDialogFragment.newInstance(
                Uri.parse(origin).host ?: origin, fragment.getString(R.string.geolocationDialog_message),
                dialogListener = fragment, dialogRequestCode = REQUEST_GEOLOCATION
            )
        )
    }

    override fun onShowFileChooser(
        callback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        handleFileChooserResult(Activity.RESULT_CANCELED, null)
        fileChooserCallback = callback
        return try {
            fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER)
            true
        } catch (e: Exception) {
            // No app can pick the file: the page gets an empty answer at once.
            fileChooserCallback = null
            callback.onReceiveValue(null)
            false
        }
    }

    override fun onCreateWindow(tab: BrowserTab) {
        viewModel.openTab(tab.getId(), true)
    }

    override fun onHideCustomView(tab: BrowserTab) {
        // The page left its fullscreen view (the engine's onHideCustomView): the player closes as
        // Back closes it, and the tab stays on its page.
        if (tab.getId() == viewModel.tabId) {
            fullscreenFeature.exitFullscreen()
        }
    }

    override fun onShowCustomView(tab: BrowserTab, view: View, callback: WebChromeClient.CustomViewCallback) {
        val activity = fullscreenFeature.activityRef.get()
        if (activity == null) {
            callback.onCustomViewHidden()
            return
        }
        fullscreenFeature.exitFullscreen()
        val container = FrameLayout(activity)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (activity.window.decorView as ViewGroup).addView(
            container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.viewTreeObserver.addOnWindowFocusChangeListener(fullscreenFeature.windowFocusListener)
        fullscreenFeature.customViewContainer = container
        fullscreenFeature.customViewCallback = callback
        fullscreenFeature.fullscreenController = tab
        fullscreenFeature.fullscreenActive = true
        fullscreenFeature.previousSystemUiVisibility = activity.window.decorView.systemUiVisibility
        fullscreenFeature.previousOrientation = activity.requestedOrientation
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        DialogHelper.hideSystemUi(activity)
    }

    /** The alert dialog was closed, whether by its button or by cancelling. */
    fun onAlertDialogResult(requestCode: Int, cancelled: Boolean) {
        if (requestCode == REQUEST_JS_ALERT) handleJsAlertResult()
    }

    /** A confirm dialog of this tab was answered. */
    fun onDismissed(requestCode: Int, confirmed: Boolean) {
        when (requestCode) {
            REQUEST_JS_CONFIRM -> handleJsConfirmResult(confirmed)
            REQUEST_JS_BEFORE_UNLOAD -> handleJsBeforeUnloadResult(confirmed)
            REQUEST_GEOLOCATION -> handleGeolocationPrompt(confirmed)
        }
    }

    /** The prompt dialog was answered; a cancelled prompt gives null. */
    fun onTabEvent(requestCode: Int, confirmed: Boolean, text: String?) {
        if (requestCode == REQUEST_JS_PROMPT) handleJsPromptResult(if (confirmed) text ?: "" else null)
    }

    fun handleFileChooserResult(resultCode: Int, data: Intent?) {
        val callback = fileChooserCallback ?: return
        fileChooserCallback = null
        val uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        callback.onReceiveValue(uris?.let { Array<Uri?>(it.size) { i -> it[i] } })
    }

    fun handleJsAlertResult() {
        jsAlertResult?.confirm()
        jsAlertResult = null
    }

    fun handleJsConfirmResult(confirmed: Boolean) {
        jsConfirmResult?.let { if (confirmed) it.confirm() else it.cancel() }
        jsConfirmResult = null
    }

    fun handleJsPromptResult(text: String?) {
        jsPromptResult?.let { if (text != null) it.confirm(text) else it.cancel() }
        jsPromptResult = null
    }

    fun handleJsBeforeUnloadResult(confirmed: Boolean) {
        jsBeforeUnloadResult?.let { if (confirmed) it.confirm() else it.cancel() }
        jsBeforeUnloadResult = null
    }

    fun handleGeolocationPrompt(allowed: Boolean) {
        val origin = geolocationOrigin
        geolocationCallback?.let { if (origin != null) it.invoke(origin, allowed, false) }
        geolocationCallback = null
        geolocationOrigin = null
    }

    companion object {
        /** The file chooser's activity request, as BrowserTabFragment.onActivityResult reads it. */
        const val REQUEST_FILE_CHOOSER = 3235
        const val REQUEST_JS_ALERT = 1
        const val REQUEST_JS_CONFIRM = 2
        const val REQUEST_JS_PROMPT = 3
        const val REQUEST_JS_BEFORE_UNLOAD = 4
        const val REQUEST_GEOLOCATION = 5
    }
}
