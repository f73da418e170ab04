/*
 * Handles results of WebView JavaScript evaluation by kind. Kinds 0 and 1 expect a BrowserWebView
 * target and a page URL extra; they strip JSON quotes from the result and tell page listeners a
 * favicon or touch icon was found. Kind 2 parses a playback rate, stores it on the VideoController
 * and passes it to the listener. The first constructor takes kind from its caller; the second
 * always sets 2.
 */
package app.browser.tab;

import app.videoplayer.VideoController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.webkit.ValueCallback;

public final class JsValueCallback implements ValueCallback<String> {
    public final int kind;
    public final Object target;
    public final Object extra;
    public JsValueCallback(BrowserWebView targget, String extrra, int t1) {
        kind = t1;
        target = targget;
        extra = extrra;
    }

    public JsValueCallback(VideoController videoController, Function1 listener) {
        kind = 2;
        target = videoController;
        extra = listener;
    }


    @Override
    public final void onReceiveValue(String obj_) {
        switch(kind) {
            case 0: {
                final BrowserWebView owner = (BrowserWebView)target;
                final String url = (String)extra;
                String s = (String)obj_;

                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                if (s != null) {
                    // Results arrive JSON-encoded, so a string comes wrapped in quotes; for
                    // example "\"/favicon.ico\"" becomes /favicon.ico. A lone quote character,
                    // length 1, is kept as is.
                    if (s.length() > 1 && StringsKt.startsWith(s, "\"", false) && StringsKt.endsWith(s, "\"", false)) {
                        s = s.substring(1, s.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(s, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    }

                    // With a null result kind 0 notifies nobody, unlike kind 1.
                    owner.getPageListeners().forEach(new FaviconFoundAction(owner, url, s));
                }
                return;
            }
            case 1: {
                final String url = (String)extra;
                String s = (String)obj_;
                final BrowserWebView owner = (BrowserWebView)target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                if (s != null) {
                    if (s.length() > 1 && StringsKt.startsWith(s, "\"", false) && StringsKt.endsWith(s, "\"", false)) {
                        s = s.substring(1, s.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(s, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    }
                }
                else {
                    // Kind 1 still notifies listeners when the result is null, passing null as the
                    // icon.
                    s = null;
                }
                owner.getPageListeners().forEach(new TouchIconFoundAction(owner, url, s));
                return;
            }
            default: {
                VideoController videoController = (VideoController)target;
                Function1 listener = (Function1)extra;

                // Stays 1.0 when the result is null or not a float, such as "null" or "abc"; "1.5"
                // gives 1.5.
                float rate = 1.0f;
                Intrinsics.checkNotNullParameter(videoController, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$callback");
                String s = (String) obj_;
                if (s != null) {
                    Float parsed = StringsKt.toFloatOrNull(s);
                    if (parsed != null) {
                        rate = parsed;
                    }
                }

                // The rate is stored before the listener runs, so the listener can read the
                // updated field.
                videoController.playbackRate = rate;
                listener.invoke(rate);
                return;
            }
        }
    }
}
