// Stand-in for Kakao SDK v1's com.kakao.usermgmt.callback.LogoutResponseCallback (the Kakao SDK is
// not served here).
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
