package app.apiclient;

import java.lang.ref.WeakReference;

/**
 * Holds the client weakly so that this callback does not keep it alive.
 */
public final class WeakManagerCallback extends StateCallback {

  /**
   * Weak reference, so a queued retry does not keep a discarded client alive.
   */
  public WeakReference<ManagedApiClient> ownerRef;

  public WeakManagerCallback(ManagedApiClient client) {
    this.ownerRef = new WeakReference<>(client);
  }

  @Override
  public final void onRun() {
    ManagedApiClient client = this.ownerRef.get();
    if(client == null) {
      return;
    } else {
      ManagedApiClient.onRetry(client);
    }
  }
}
