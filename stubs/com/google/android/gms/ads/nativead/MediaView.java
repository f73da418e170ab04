// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.MediaView (the ads SDK is not served here).
// A plain FrameLayout; no ad media is ever shown in it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
