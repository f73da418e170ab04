/*
 * Looper handler serving one of two owners, fixed by the constructor. In mode 0
 * (ManagedApiClient), message 1 reconnects under the client's lock only if a reconnect is still
 * pending, and message 2 calls ManagedApiClient.onRetry. In mode 1 (GoogleApiClientImpl), message
 * 1 applies a StateUpdate under the lock only while the current state is still the update's
 * expectedState, so updates aimed at a replaced state are dropped. Message 2 rethrows the
 * RuntimeException in obj on the looper thread. Any other id is logged.
 */
package app.apiclient;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.LooperHandler;

/**
 * Handler for internally-posted messages.
 */
public final class StateHandler extends LooperHandler {
  public final int mode;
  public final Object target;

  public StateHandler(GoogleApiClientImpl client, Looper looper) {
    super(looper);
    this.mode = 1;
    this.target = client;
  }

  public StateHandler(ManagedApiClient client, Looper looper) {
    super(looper);
    this.mode = 0;
    this.target = client;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (this.mode) {
      case 0:
        ManagedApiClient client;
        switch (message.what) {
          case 1:
            client = (ManagedApiClient) this.target;
            client.lock.lock();
            try {
              if (client.isReconnectPending()) {
                client.reconnect();
              }
              break;
            } finally {
              client.lock.unlock();
            }
          case 2:
            ManagedApiClient.onRetry((ManagedApiClient) this.target);
            break;
          default:
            int what = message.what;
            // 31 characters fit the 20-character text plus any int id, for example "Unknown
            // message id: -2147483648".
            Log.w("GoogleApiClientImpl", new StringBuilder(31)
                    .append("Unknown message id: ")
                    .append(what)
                    .toString());
        }

        return;
      default:
        int type = message.what;
        if (type != 1) {
          if (type == 2) {
            throw (RuntimeException) message.obj;
          } else {
            Log.w("GACStateManager", new StringBuilder(31)
              .append("Unknown message id: ")
                    .append(type)
                    .toString());
          }

          return;
        } else {
          StateUpdate update = (StateUpdate) message.obj;
          GoogleApiClientImpl impl = (GoogleApiClientImpl) this.target;
          impl.lock.lock();

          try {
            if (impl.currentState == update.expectedState) {
              update.apply();
              break;
            }
          } finally {
            impl.lock.unlock();
          }

          return;
        }
    }
  }
}
