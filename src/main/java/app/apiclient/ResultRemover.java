package app.apiclient;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Removes a pending result from the tracker's list of pending results when notified.
 */
public final class ResultRemover implements ResultRemovalListener {
  public final PendingResultTracker manager;

  public ResultRemover(PendingResultTracker tracker) {
    super();
    this.manager = tracker;
  }

  @Override
  public final void onResultRemoved(BasePendingResult<?> result) {
    // Called once a result completes, so the tracker no longer holds finished results.
    this.manager.pendingResults.remove(result);
  }
}
