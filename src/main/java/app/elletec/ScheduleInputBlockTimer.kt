/*
 * Restarts the one-second tick sent to CallbackDispatcher while the input is blocked, and keeps
 * the running subscription in viewModel.disposable.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import app.callback.CallbackDispatcher
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit

/**
 * Dispose the running timer and, while the input is blocked,
 * start a new one second timer.
 */
class ScheduleInputBlockTimer(
  private val viewModel: ElleTecViewModel
) : (ElleTecViewState) -> Unit {

  override fun invoke(viewState: ElleTecViewState) {
    // Any earlier timer is disposed first, so repeated calls never leave two tickers running. If
    // the input is no longer blocked, the timer stays stopped.
    viewModel.disposable?.dispose()
    viewModel.disposable = null
    if (viewState.isInputBlocked && viewModel.disposable == null) {
      // interval ticks on its default computation scheduler, first after one second and then every
      // second.
      viewModel.disposable = Observable.interval(1L, TimeUnit.SECONDS)
        .subscribe(CallbackDispatcher(viewModel), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }
  }
}
