// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services sign-in is
// not served here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false);

    private final String serverClientId;
    private final boolean profileRequested;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean profileRequested, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.profileRequested = profileRequested;
        this.emailRequested = emailRequested;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean profileRequested;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            profileRequested = options.profileRequested;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestProfile() {
            profileRequested = true;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, profileRequested, emailRequested);
        }
    }
}
