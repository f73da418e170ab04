/*
 * Handles a Status result by first deleting the stored default account entry. If that entry held a
 * non-empty name, the per-account keys for that name are deleted as well. When status m() holds
 * and the owner is connected, the owner is disconnected and connected again. Finally the status
 * goes to the pending result, and g() is called on the client when autoSignOut is set.
 */
package app.apiclient;

import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import result.Result;
import result.ResultCallback;
import storage.SignInStorage;

public final class SignInResultCallback implements ResultCallback {

  public final ManagedApiClient owner;
  public final StatusPendingResult pendingResult;
  public final boolean autoSignOut;
  public final GoogleApiClient client;

  public SignInResultCallback(ManagedApiClient owner,
                              StatusPendingResult pendingResult, boolean autoSignOut, GoogleApiClient client) {
    super();
    this.owner = owner;
    this.pendingResult = pendingResult;
    this.autoSignOut = autoSignOut;
    this.client = client;
  }

  @Override
  public final void onResult(Result result) {
    Status status = (Status)result;
    SignInStorage storage = SignInStorage.getInstance(this.owner.context);

    String defaultAccount = storage.get("defaultGoogleSignInAccount");
    storage.remove("defaultGoogleSignInAccount");

    // Example: a stored name leads to removal of both prefixed keys built from it. An empty or
    // missing name removes only the default entry.
    if (!TextUtils.isEmpty(defaultAccount)) {
      storage.remove(SignInStorage.prefixedKey("googleSignInAccount", defaultAccount));
      storage.remove(SignInStorage.prefixedKey("googleSignInOptions", defaultAccount));
    }

    if (status.m() && this.owner.isConnected()) {
      this.owner.disconnect();
      this.owner.connect();
    }

    // The pending result is completed before g() is called on the client.
    this.pendingResult.h(status);
    if (this.autoSignOut) {
      this.client.g();
    }
  }
}
