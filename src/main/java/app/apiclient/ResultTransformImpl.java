/*
 * Result callback tied weakly to a client. Its handler runs on the client's looper, or on the main
 * looper when the reference is already cleared. A result whose status m() returns false is passed
 * to notifyFailure under the lock and then released with releaseQuietly.
 */
package app.apiclient;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import result.Releasable;
import result.Result;
import result.ResultCallback;
import result.TransformedResult;

/**
 * Callback for the transformed result of a PendingResult.
 */
public final class ResultTransformImpl<R extends Result> extends TransformedResult<R> implements ResultCallback<R> {

  public final ResultHandler handler;
  public final WeakReference<GoogleApiClient> clientRef;
  public final Object lock;

  public ResultTransformImpl(WeakReference<GoogleApiClient> clientRef) {
    super();
    this.lock = new Object();
    com.google.android.gms.common.internal.a_2.j(clientRef, "GoogleApiClient reference must not be null");
    this.clientRef = clientRef;
    GoogleApiClient client = this.clientRef.get();
    // Example: a reference cleared before construction yields a handler bound to
    // Looper.getMainLooper().
    Looper looper = client == null ? Looper.getMainLooper() : client.k();

    this.handler = new ResultHandler(this, looper);
  }

  /**
   * Only Releasable results are released. A RuntimeException from release is logged with the
   * result's text instead of propagating, so the caller continues.
   */
  public static void releaseQuietly(Result result) {
    if(result instanceof Releasable) {
      try {
        ((Releasable) result).release();
      } catch (RuntimeException e) {
        String description = String.valueOf(result);
        // The builder is presized for the 18-character "Unable to release " prefix plus the
        // description.
        Log.w("TransformedResultImpl", (new StringBuilder(18 + description.length())).append("Unable to release ").append(description).toString(), e);
      }
    }
  }

  @Override
  public final void onResult(R result) {
    synchronized (this.lock) {
      if (result.getStatus().m()) {
        GoogleApiClient client = this.clientRef.get();
      } else {
        this.notifyFailure(result.getStatus());
        releaseQuietly(result);
      }
    }
  }

  public final void doFailure(Status status) {
    synchronized (this.lock) {
      GoogleApiClient client = this.clientRef.get();
    }
  }

  /**
   * doFailure synchronizes on the same lock again, which does not block because Java monitors are
   * reentrant.
   */
  public final void notifyFailure(Status status) {
    synchronized (this.lock) {
      this.doFailure(status);
    }
  }
}
