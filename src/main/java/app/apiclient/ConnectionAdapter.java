/*
 * Presents a ManagedApiClient as the event manager's connection state. It forwards the connected
 * check to the owner and always supplies a null bundle.
 */
package app.apiclient;

import android.os.Bundle;

import client.ClientEventManager;

public final class ConnectionAdapter implements ClientEventManager.ConnectionState {
  public final ManagedApiClient owner;

  public ConnectionAdapter(ManagedApiClient client) {
    super();
    this.owner = client;
  }

  @Override
  public final boolean isConnected() {
    return this.owner.isConnected();
  }

  @Override
  public final Bundle getBundle() {
    return null;
  }
}
