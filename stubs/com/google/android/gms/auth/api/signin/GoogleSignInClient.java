// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Play services sign-in is
// not served here). Nobody is signed in unless a test called GoogleSignIn.signInForTest.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** The action of the real sign-in activity's intent. */
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** An intent for the sign-in screen; no activity answers it here. */
    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION).setPackage(context.getPackageName());
    }

    /** The silent sign-in fails unless a test signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn != null) return Tasks.forResult(GoogleSignIn.signedIn);
        return Tasks.forException(new IllegalStateException("Sign in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }
}
