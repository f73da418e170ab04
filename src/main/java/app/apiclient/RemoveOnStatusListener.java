package app.apiclient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import result.PendingResult;

/**
 * Removes a pending result from its {@link PendingResultRegistry} once the result reports its
 * status.
 */
public final class RemoveOnStatusListener implements PendingResult.StatusListener {
  public final BasePendingResult result;
  public final PendingResultRegistry owner;

  public RemoveOnStatusListener(PendingResultRegistry registry, BasePendingResult result) {
    super();
    this.owner = registry;
    this.result = result;
  }

  @Override
  public final void onStatus(Status status) {
    // Removal is by identity of the held result; the reported status is not used.
    this.owner.pendingResults.remove(this.result);
  }
}
