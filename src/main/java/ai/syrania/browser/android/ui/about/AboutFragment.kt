/*
 * Shows the about screen as an Epoxy list whose models BuildAboutModelsAction builds from an
 * activity-scoped AboutViewModel. Each onStart fetches the app version through the view model's
 * apiService on an IO thread. The result goes to AppVersionReceiver on the main thread, and
 * failures go to ErrorHandler. Links open by pushing a SimpleWebViewFragment onto the navigation
 * controller, and back, from the key or the toolbar button, navigates back. The licenses page is
 * built once from an asset into a base64 data URL.
 */
package ai.syrania.browser.android.ui.about

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.apis.getAppVersion
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.ui.simplewebview.SimpleWebViewFragment
import ai.syrania.browser.android.widgets.FadeImageButton
import android.util.Base64
import android.view.View
import app.about.actions.AppVersionReceiver
import app.about.actions.BuildAboutModelsAction
import app.about.actions.ErrorHandler
import app.about.actions.SheetDismissAction
import app.download.BackPressHandler
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import app.extensions.buildViewModelController
import app.ui.list.DispatchingClickListener
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.AppLog
import app.rx.SchedulersProvider

class AboutFragment :  SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler {

    override fun getTitle(): String = getString(R.string.syraniaInfo_title)

    // Licenses page as a data URL, with the localized title filled in.
    val licensesDataUrl by lazy {
        // With no attached context this yields the plain-text ERROR URL, and because lazy caches
        // its first result, that fallback stays for the fragment's lifetime.
        context?.let { ctx ->
            val title = ctx.getString(R.string.syraniaInfo_openSource)
            val name = "open_source_licenses.html"
            val html = try {
                ctx.assets.open(name)
                    .bufferedReader()
                    .use { it.readText() }
            } catch (e: Exception) {
                AppLog.error(e, "Failed to read asset: $name")
                null
            }
            // A failed read still produces a text/html data URL whose body is just ERROR; on
            // success every occurrence of the placeholder gets the localized title.
            val bytes = (html?.replace("%OPEN_SOURCE_TITLE%", title) ?: "ERROR").toByteArray()
            "data:text/html;base64," + Base64.encodeToString(bytes, Base64.DEFAULT)
        } ?: "data:text/plain,ERROR"
    }

    var retryCount = 0

    // View model scoped to the host activity.
    val viewModelLazy: Lazy<AboutViewModel> = lifecycleAwareLazy(this) {
        val viewModelClass = AboutViewModel::class
        MvRxViewModelProvider.get(
            viewModelClass.java,
            AboutViewState::class.java,
            ActivityViewModelContext(requireActivity(), _fragmentArgsProvider()),
            viewModelClass.java.name
        ).apply {
            // Runs once, when the lazy is first resolved, and ties SheetDismissAction's
            // subscription to this fragment's lifecycle.
            subscribe(this@AboutFragment, subscriber = SheetDismissAction(this@AboutFragment))
        }
    }

    /**
     * First access needs the fragment attached, since the provider calls requireActivity, which
     * throws otherwise.
     */
    val viewModel: AboutViewModel by viewModelLazy

    override fun createController(): EpoxyController = buildViewModelController(
        viewModel,
        BuildAboutModelsAction(this)
    )

    fun openUrl(url: String) {

        val simpleWebViewFragment = SimpleWebViewFragment.newInstance(url, useDetailTransaction = true)
        navigationController?.push(simpleWebViewFragment)
    }

    override fun onBackPressed(): Boolean {
        navigationController?.navigateBack()
        // Reports the press as handled even when no navigation controller is present.
        return true
    }

    fun onCustomizeHeader() {
    }

    override fun createToolbar(): View? {
        return inflateToolbar(R.layout.toolbar_default)
            ?.apply {
                findViewById<FadeImageButton>(R.id.backButton)
                    .setOnClickListener(DispatchingClickListener(this@AboutFragment))
            }
    }

    override fun onStart() {
        super.onStart()
        viewModel.run {
            // Issued on every onStart, so each return to this screen starts a new version request.
            addDisposable(
               apiService.getAppVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(SchedulersProvider.main())
                    .subscribeBy(
                        onError = ErrorHandler,
                        onSuccess = AppVersionReceiver(this),
                    )
            )
        }
    }

    companion object
}
