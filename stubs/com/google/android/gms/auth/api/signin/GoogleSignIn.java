// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Play services sign-in is not
// served here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The account a test's own call signed in; null (signed out) unless a test sets it. */
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /** Test-only: the user signs in with [account], as on the real sign-in screen. */
    public static void signInForTest(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** No sign-in screen answers here: the result holds an account only when a test signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (signedIn != null) return Tasks.forResult(signedIn);
        return Tasks.forException(new IllegalStateException("Sign in cancelled"));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
