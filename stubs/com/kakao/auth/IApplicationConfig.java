// Stand-in for Kakao SDK v1's com.kakao.auth.IApplicationConfig (the Kakao SDK is not served here).
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
