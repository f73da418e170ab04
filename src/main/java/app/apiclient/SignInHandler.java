/*
 * Connection and sign-in callback for a SignInClient. Connecting starts sign-in with this object
 * as the callback, suspension disconnects that client, and a connection failure is reported
 * through resultCallbacks. A sign-in response is not processed on the calling thread; it is
 * wrapped in a SignInResponseRunnable and posted to the handler. Scopes come from the
 * ClientSettings, and the client factory defaults to SignInApi.clientBuilder.
 */
package app.apiclient;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import client.ClientSettings;
import connection.ConnectionResult;
import signin.SignInApi;
import signin.SignInClient;
import signin.SignInOptions;
import signinservice.SignInCallbackBase;
import signinservice.SignInResponse;
import signintask.SignInResponseRunnable;

public final class SignInHandler extends SignInCallbackBase implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
  public static com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> DEFAULT_CALLBACK =
          SignInApi.clientBuilder;
  /**
   * Must be assigned before any connection event arrives, because onConnected and
   * onConnectionSuspended call it directly.
   */
  public SignInClient signInClient;
  public Set<Scope> scopes;
  /**
   * Must be an ApiManager.ConnectionReporter, because onConnectionFailed casts it to that type.
   */
  public SignInResultReceiver resultCallbacks;
  public final Context context;
  public ClientSettings clientSettings;
  public final com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> signInCallbackFactory;
  public final Handler handler;

  public SignInHandler(Context context, Handler handler, ClientSettings settings) {
    this(context, handler, settings, DEFAULT_CALLBACK);
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    this.signInClient.disconnect();
  }

  @Override
  public final void onConnected(Bundle bundle) {
    this.signInClient.signIn(this);
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    ((ApiManager.ConnectionReporter) this.resultCallbacks).reportFailure(result);
  }

  @Override
  public final void onSignInResponse(SignInResponse response) {
    Handler handler = this.handler;
    SignInResponseRunnable runnable = new SignInResponseRunnable(this, response);
    // Posting moves the response handling onto the handler's thread.
    handler.post(runnable);
  }

  public SignInHandler(Context context, Handler handler, ClientSettings settings,
                       com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> factory) {
    super();
    this.context = context;
    this.handler = handler;
    com.google.android.gms.common.internal.a_2.j(settings, "ClientSettings must not be null");
    this.clientSettings = settings;
    this.scopes = settings.scopes;
    this.signInCallbackFactory = factory;
  }
}
