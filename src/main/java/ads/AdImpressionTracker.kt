package ads

import android.view.View
import disposal.DisposableHost

/**
 * Reports an ad item's impression once its view has stayed on screen for the viewability delay;
 * leaving the screen before then cancels the report. The view holds the pending work as a
 * [DisposableHost], which does the timing.
 */
class AdImpressionTracker private constructor() {

  companion object {
    /** Starts timing [view]; a timing already running for it is restarted. */
    @JvmStatic
    fun startTracking(view: View, onImpression: () -> Unit) {
      DisposableHost.schedule(view as DisposableHost, onImpression)
    }

    /** Cancels the timing of [view], if any. */
    @JvmStatic
    fun stopTracking(view: View) {
      DisposableHost.cancel(view as DisposableHost)
    }
  }
}
