/*
 * Notifies every listener of a WebViewJsBridge of a token-tagged state change when run() is
 * called. Kind 0 reports overlay visibility, kind 1 fullscreen readiness, and any other kind a
 * modal open change. The token and flag are fixed at construction, so the runnable carries
 * everything it needs to whichever thread runs it.
 */
package app.browser.tab;

import kotlin.jvm.internal.Intrinsics;

public final class PendingActionRunnable implements Runnable {
    public final WebViewJsBridge owner;
    public final String token;
    public final boolean enabled;

    public PendingActionRunnable(WebViewJsBridge owner, String token, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        WebViewJsBridge owner = this.owner;
        // Each branch builds one notifier per run and hands that same object to every listener.
        switch (this.kind) {
            case 0: {
                String token = this.token;
                boolean enabled = this.enabled;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                owner.getListeners().forEach(new OverlayVisibilityNotifier(token, enabled));
            } return;
            case 1: {
                String token = this.token;
                boolean enabled = this.enabled;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                owner.getListeners().forEach(new FullscreenReadyNotifier(token, enabled));
            } return;
            // Reached by kind 2 and any kind other than 0 or 1.
            default: {
                String token = this.token;
                boolean enabled = this.enabled;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                owner.getListeners().forEach(new ModalOpenChangedNotifier(token, enabled));
            }
        }
    }

    public final int kind;
}
