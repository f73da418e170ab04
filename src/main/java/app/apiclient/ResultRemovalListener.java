package app.apiclient;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Callback used to notify a PendingResultTracker when a known pending result is removed.
 */
public interface ResultRemovalListener {
  /**
   * Called when a tracked result should stop being tracked.
   */
  void onResultRemoved(BasePendingResult<?> result);
}
