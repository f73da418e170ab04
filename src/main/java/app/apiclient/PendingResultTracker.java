/*
 * Keeps a weak, synchronized set of pending results and cancels them together. addPending adds a
 * result to the set and stores a ResultRemover in the result's field g. cancelAll walks a snapshot
 * of the set, clears each g, and calls c() under the result's own lock when required. It removes a
 * result from the set only when f() returns true.
 */
package app.apiclient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import result.Result;

public final class PendingResultTracker {

  /**
   * A zero-length typed array for toArray, which yields a snapshot so the set can be modified
   * during the loop.
   */
  public static final BasePendingResult<?>[] EMPTY_RESULTS =
          new BasePendingResult<?>[0];
  public static final Status CONNECTION_LOST_STATUS =
          new Status(8, "The connection to Google Play services was lost");

  public final ResultRemovalListener removalListener = new ResultRemover(this);
  public final Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap;
  public final Set<BasePendingResult<?>> pendingResults =
          Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  public PendingResultTracker(Map<com.google.android.gms.common.api.a_2.c_2<?>, com.google.android.gms.common.api.a_2.f_2> clientMap) {
    super();
    this.clientMap = clientMap;
  }

  public final void cancelAll() {
    for (BasePendingResult<?> pendingResult : this.pendingResults.toArray(EMPTY_RESULTS)) {

      // Detaches the ResultRemover installed by addPending before the result is handled.
      pendingResult.g.set(null);

      boolean ready;
      synchronized (pendingResult.a) {
        if (pendingResult.c.get() == null || !pendingResult.m) {
          pendingResult.c();
        }
        ready = pendingResult.f();
      }

      if (ready) {
        this.pendingResults.remove(pendingResult);
      }
    }
  }

  public final void addPending(BasePendingResult<? extends Result> pendingResult) {
    this.pendingResults.add(pendingResult);
    pendingResult.g.set(this.removalListener);
  }
}
