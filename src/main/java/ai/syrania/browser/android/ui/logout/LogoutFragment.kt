/*
 * Shows the logged-in account screen, with a back button and list content built from
 * LogoutViewModel state. A confirmed dialog starts the view model's provider logout, and later
 * changes to its loggedIn stream are dispatched back to this fragment on the main thread. Screen
 * views and back presses are each sent as analytics events.
 */
package ai.syrania.browser.android.ui.logout

import analytics2.EventKey
import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaEpoxyFragmentWithHeader
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import analytics2.AnalyticsEvents.Events
import android.os.Bundle
import android.view.View
import confirm.ConfirmDialogListener
import app.callback.CallbackDispatcher
import app.ui.list.DispatchingClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import app.extensions.buildViewModelController
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.logout.LogoutModelsBuilder
import app.download.BackPressHandler
import extensions.addTo

/**
 * Screen that confirms the logout of the user
 */
class LogoutFragment : SyraniaEpoxyFragmentWithHeader<EpoxyController>(), BackPressHandler,
      ConfirmDialogListener {

    val viewModel: LogoutViewModel by fragmentViewModel()

    private val autoDisposeBag by lazy {
      AutoDisposeBag(this)
    }

    override fun createToolbar(): View? =
      inflateToolbar(R.layout.toolbar_default)?.apply {
        // Back button clicks go through a dispatcher bound to this fragment; if inflateToolbar
        // returns null, no listener is set.
        findViewById<FadeImageButton>(R.id.backButton)
          .setOnClickListener(DispatchingClickListener(this@LogoutFragment))
      }

    override fun getTitle(): String = getString(R.string.loggedIn_title)

    override fun createController(): EpoxyController =
      buildViewModelController(viewModel, LogoutModelsBuilder(this))

    override fun onDismissed(requestCode: Int, confirmed: Boolean) {
      // requestCode is not checked, so a confirmation from any dialog reaching this listener
      // starts the logout.
      if (confirmed) {
        viewModel.switchEmailServiceProvider()
      }
    }

    override fun onResume() {
      super.onResume()
      Events.factory.createSimpleEvent(23).send()
    }

    override fun onBackPressed(): Boolean {
      Events.factory.createEvent(22, EventKey.previous_btn).send()

      navigationController?.navigateBack()
      // Returns true even when navigationController is null, so the press counts as handled either
      // way.
      return true
    }

    /**
     * loggedIn replays its latest value to each new subscriber, and that replayed value is what
     * gets skipped; the subscription is kept in autoDisposeBag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // React to changes after the initial value only
      viewModel.loggedIn.skip(1)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(CallbackDispatcher(this))
          .addTo(autoDisposeBag)
    }

    companion object

}
