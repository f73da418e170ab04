package app.browsing;

import android.webkit.ValueCallback;

import app.extensions.CookieRemovalThread;

import io.reactivex.CompletableEmitter;

/**
 * One callback class serves two roles, chosen by which constructor ran.
 */
public final class ValueReceiver implements ValueCallback {
    // 0: completes the emitter, otherwise forwards the result to the cookie thread
    public final int kind;
    public final Object target;

    public ValueReceiver(CompletableEmitter emitter) {
        this.kind = 0;
        this.target = emitter;
    }

    public ValueReceiver(CookieRemovalThread thread) {
        this.kind = 1;
        this.target = thread;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                CompletableEmitter emitter = (CompletableEmitter) this.target;

                // Swapping in DISPOSED with getAndSet means only one caller runs completion, even
                // if the value arrives twice.
                // The finally block disposes the previous resource even if completion
                // throws.
                emitter.onComplete();

                break;

            default:
                CookieRemovalThread cookieRemovalThread = (CookieRemovalThread) this.target;
                // The cast assumes the cookie call delivers a Boolean result.
                Boolean result = (Boolean) obj;

                cookieRemovalThread.callback.invoke(result);
                // The callback runs before the thread quits, so its result is delivered while the
                // thread is still alive.
                cookieRemovalThread.quitSafely();

                break;
        }
    }
}
