/*
 * Exposes a PendingResult through ExtendedPendingResult by forwarding status listeners and timed
 * awaits to it.
 */
package app.apiclient;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

import result.ExtendedPendingResult;
import result.PendingResult;
import result.Result;

/**
 * Pending result that forwards all calls to a wrapped {@link BasePendingResult}.
 */
public final class WrappedPendingResult<R extends Result> extends ExtendedPendingResult<R> {

  public final BasePendingResult<R> pendingResult;

  public WrappedPendingResult(PendingResult<R> wrapped) {
    super();
    // The argument must be a BasePendingResult; any other PendingResult makes this cast throw
    // ClassCastException.
    this.pendingResult = (BasePendingResult<R>) wrapped;
  }

  @Override
  public final void addStatusListener(PendingResult.StatusListener listener) {
    this.pendingResult.addStatusListener(listener);
  }

  @Override
  public final R await(long time, TimeUnit unit) {
    return this.pendingResult.await(time, unit);
  }
}
