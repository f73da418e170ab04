/*
 * Shows the settings screen as an Epoxy list built from SettingsViewModel state by
 * SettingsEpoxyBuilder, which gets this fragment as its handler. The fragment listens to several
 * dialogs plus logout and sign-in progress, and most of those callbacks just ask the view model to
 * refresh its state so the list is rebuilt. onCreate sets up the ActivityHolder, onResume sends an
 * analytics event and refreshes, and onViewCreated shows the header.
 */
package ai.syrania.browser.android.ui.settings

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.ui.cleardatadialog.ClearDataDialogFragment
import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsDialogFragment
import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment
import ai.syrania.browser.android.ui.darkmodesettingsdialog.DarkModeSettingsDialogFragment
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import app.extensions.buildViewModelController
import app.settings.controller.ActivityHolder
import app.settings.controller.SettingsEpoxyBuilder
import app.snackbar.showSnackbar
import app.ui.list.DispatchingClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import loginactions.ProgressController
import ui.logout.LogoutCallbacks

class SettingsFragment :
    SyraniaEpoxyFragmentWithHeader<EpoxyController>(),
    ProgressController,
    LogoutCallbacks,
    DarkModeSettingsDialogFragment.ActionListener,
    CustomHomeSettingsDialogFragment.CustomHomeSettingsListener,
    ClearDataSettingsDialogFragment.Listener,
    ClearDataDialogFragment.ConfirmListener {

    /**
     * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var dataHelper: ActivityHolder

    /**
     * Scoped to this fragment and created lazily on first access.
     */
    val viewModel: SettingsViewModel by fragmentViewModel()

    override fun onLogoutFinished() {
        viewModel.refreshState()
    }

    override fun createToolbar(): View? {
        return inflateToolbar(R.layout.toolbar_default)?.apply {
            // Back-button clicks go to this fragment through DispatchingClickListener; if
            // inflation returns null, no listener is set.
            findViewById<FadeImageButton>(R.id.backButton)
                .setOnClickListener(DispatchingClickListener(this@SettingsFragment))
        }
    }

    override fun createController(): EpoxyController {
        return buildViewModelController(viewModel, SettingsEpoxyBuilder(this))
    }

    override fun getTitle(): String = getString(R.string.settings_title)

    override fun onAction() {
        viewModel.refreshState()
        // The state is refreshed first, then the theme manager applies the default night mode for
        // the chosen dark-mode setting.
        viewModel.themeManager.applyDefaultNightMode()
    }

    fun trackSettingsEvent() {
        AnalyticsEvents.Events.factory.createSimpleEvent(22).send()
    }

    override fun onSettingsChanged() {
        viewModel.refreshState()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // Any call that hides progress shows the login-failed toast; a call that shows progress
        // only refreshes.
        if (!isVisible) {
            Toast.makeText(requireActivity(), R.string.settings_loginFailed, Toast.LENGTH_SHORT).show()
        }
        viewModel.refreshState()
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        dataHelper = ActivityHolder(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        trackSettingsEvent()
        // Refreshing on every resume makes changes made on other screens appear in the list.
        viewModel.refreshState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderVisible(true)
    }

    override fun onConfirm(confirmed: Boolean) {
        if (confirmed) {
            // The snackbar appears only when the user confirmed; if the view is gone, a null
            // container is passed.
            showSnackbar(view?.findViewById<ViewGroup>(R.id.fragmentRoot)) {
                setText2(getString(R.string.settingsDeleteData_deletedSuccess))
            }
        }
    }

    override fun onSyncChanged(synced: Boolean) {
        viewModel.refreshState()
    }

    /** Leaves settings and every screen above the browser, back to the root of the navigation tree. */
    fun closeAndReturnToHome() {
        navigationController?.popToRootNavTree()
    }

    fun onDataSettingsChanged() {
        viewModel.refreshState()
    }

    fun onDialogDismissed() {
        // no-op
    }

    companion object {
        private val TAG = SettingsFragment::class.simpleName
    }
}
