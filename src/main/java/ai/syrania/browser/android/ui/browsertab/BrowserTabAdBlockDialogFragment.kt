/*
 * A popup placed at the top end of the screen, just under the toolbar, where the user picks the
 * ad-block filter level from a radio group. configureWindow sets the size and position from
 * dimension resources and removes the dimming behind the window. onViewCreated checks the button
 * for the current level and installs a change listener. Values pushed into urlSubject go to a
 * CallbackDispatcher until onDestroy disposes the subscription. The opener supplies
 * dismissCallback so that a selection closes the dialog.
 */
package ai.syrania.browser.android.ui.browsertab

import ixtalio.IxtaLioManager
import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import app.browser.observers.AdBlockModeListener
import app.callback.CallbackDispatcher
import app.ui.list.DimensionUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.koin.android.ext.android.inject
import viewext.checkIndex

class BrowserTabAdBlockDialogFragment : SyraniaMvRxDialogFragment() {

  val viewModel: IxtaLioManager by inject()
  val settings: AppWebViewSettings by inject()
  private var compositeDisposable = CompositeDisposable()
  /**
   * This is public so that other code can push values into it; the subscription is made in
   * onViewCreated.
   */
  val urlSubject = PublishSubject.create<String>()
  var dismissCallback: (() -> Unit)? = null
  private val radioGroup: RadioGroup get() = requireView().findViewById(R.id.radioGroup)

  override val horizontalPadding: Int
    get() = DimensionUtils.toPixels(1, 0.0F)

  override fun getWindowAnimations(): Int {
    return R.style.DialogAnimationsTopBottom
  }

  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View {
    return inflater.inflate(R.layout.fragment_browser_tab_ad_block_dialog, container, false)
  }

  override fun configureWindow() {
    dialog?.window?.setGravity(Gravity.END or Gravity.TOP)
    dialog?.window?.attributes?.also { params ->
      params.y = context?.resources?.getDimensionPixelSize(R.dimen.toolbar_height)!!
      params.width = context?.resources?.getDimensionPixelSize(R.dimen.address_bar_ad_block_dlg_width)!!
      // horizontalMargin is a fraction of the screen width, so 0 keeps the popup flush with the
      // end edge.
      params.horizontalMargin = 0.0F
      applyWindowAttributes(params)
    }
    dialog?.window?.apply {
      val background = context?.getDrawable(R.drawable.popup_background)
      // An inset of 0 wraps the popup background without shrinking it.
      setBackgroundDrawable(InsetDrawable(background, 0))
      clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
  }

  override fun onDestroy() {
    // The subscription made in onViewCreated lasts until the fragment itself is destroyed, not
    // just its view.
    compositeDisposable.dispose()
    super.onDestroy()
  }

  override fun onViewCreated(view: View, b: Bundle?) {
    super.onViewCreated(view, b)
    // Buttons map to levels by position: the level's ordinal is used as the child index, so the
    // layout order must match the enum order.
    radioGroup.checkIndex(viewModel.filterLevel.ordinal)
    // A change of selection stores the chosen level, then calls dismissCallback.
    radioGroup.setOnCheckedChangeListener(AdBlockModeListener(this))
    compositeDisposable.add(urlSubject.subscribe(CallbackDispatcher(this)))
  }

  companion object {
    fun newInstance(): BrowserTabAdBlockDialogFragment {
      return BrowserTabAdBlockDialogFragment()
    }
  }
}
