// Stand-in for Kakao SDK v1's com.kakao.auth.KakaoAdapter (the Kakao SDK is not served here): what
// an app hands to KakaoSDK.init.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
