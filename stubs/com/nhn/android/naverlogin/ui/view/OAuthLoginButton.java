// Stand-in for Naver login's com.nhn.android.naverlogin.ui.view.OAuthLoginButton (the Naver SDK is
// not served here): a plain view that starts no Naver sign-in when clicked.
package com.nhn.android.naverlogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class OAuthLoginButton extends ImageButton {
    public OAuthLoginButton(Context context) {
        super(context);
    }

    public OAuthLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OAuthLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
