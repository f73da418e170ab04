package ads

import android.view.View
import java.util.WeakHashMap

/**
 * Reports an ad item's impression once its view has stayed on screen for [IMPRESSION_DELAY_MS]
 * (the usual one-second viewability rule). Leaving the screen before then cancels the report.
 */
class AdImpressionTracker private constructor(
  private val view: View,
  private val onImpression: () -> Unit,
) : Runnable {

  override fun run() {
    trackers.remove(view)
    onImpression()
  }

  companion object {
    const val IMPRESSION_DELAY_MS = 1000L

    private val trackers = WeakHashMap<View, AdImpressionTracker>()

    /** Starts timing [view]; a timing already running for it is restarted. */
    @JvmStatic
    fun startTracking(view: View, onImpression: () -> Unit) {
      stopTracking(view)
      val tracker = AdImpressionTracker(view, onImpression)
      trackers[view] = tracker
      view.postDelayed(tracker, IMPRESSION_DELAY_MS)
    }

    /** Cancels the timing of [view], if any. */
    @JvmStatic
    fun stopTracking(view: View) {
      trackers.remove(view)?.let { view.removeCallbacks(it) }
    }
  }
}
