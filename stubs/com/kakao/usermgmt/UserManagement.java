// Stand-in for Kakao SDK v1's com.kakao.usermgmt.UserManagement (the Kakao SDK is not served here).
// There is no Kakao session to end, so a logout completes at once.
package com.kakao.usermgmt;

import com.kakao.usermgmt.callback.LogoutResponseCallback;

public final class UserManagement {
    private static final UserManagement INSTANCE = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void requestLogout(LogoutResponseCallback callback) {
        callback.onCompleteLogout();
    }
}
