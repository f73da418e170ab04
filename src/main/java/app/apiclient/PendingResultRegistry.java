/*
 * Tracks outstanding pending results and task completion sources in synchronized weak maps, so
 * entries drop out once their keys are otherwise unreachable, and can cancel them in bulk with a
 * status.
 */
package app.apiclient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import tasks.TaskCompletionSource;

public final class PendingResultRegistry {
  /**
   * The Boolean stored with each entry decides whether a cancel without force reaches it.
   */
  public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap<>());
  public final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap<>());

  public final void cancelPending(boolean force, Status status) {

    // Each map is copied under its own lock and the copies are iterated unlocked, so completions
    // that change the maps during the loops cannot disturb the iteration.
    HashMap<BasePendingResult<?>, Boolean> resultsCopy;
    synchronized (this.pendingResults) {
      resultsCopy = new HashMap<>(this.pendingResults);
    }

    HashMap<TaskCompletionSource<?>, Boolean> tasksCopy;
    synchronized (this.pendingTasks) {
      tasksCopy = new HashMap<>(this.pendingTasks);
    }

    // An entry is completed when force is set or its flag is true. Results receive k(status), and
    // tasks fail with an ApiException wrapping the status.
    for (Map.Entry<BasePendingResult<?>, Boolean> entry : resultsCopy.entrySet()) {
      if (force || entry.getValue()) {
        entry.getKey().k(status);
      }
    }

    for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : tasksCopy.entrySet()) {
      if (force || entry.getValue()) {
        entry.getKey().setException(new ApiException(status));
      }
    }
  }
}
