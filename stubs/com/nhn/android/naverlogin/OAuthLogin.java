// Stand-in for Naver login's com.nhn.android.naverlogin.OAuthLogin (the Naver SDK is not served
// here). Nobody is signed in: API requests get no answer (null) and logout succeeds.
package com.nhn.android.naverlogin;

import android.content.Context;

public class OAuthLogin {
    private static final OAuthLogin INSTANCE = new OAuthLogin();

    private OAuthLogin() {
    }

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    /** The response body of a Naver API call made with the token; null, as no call can be made. */
    public String requestApi(Context context, String accessToken, String url) {
        return null;
    }

    /** Whether the token was removed; true, as none is held. */
    public boolean logoutAndDeleteToken(Context context) {
        return true;
    }
}
