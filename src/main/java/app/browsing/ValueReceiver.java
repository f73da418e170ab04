package app.browsing;

import android.webkit.ValueCallback;

import app.extensions.CookieRemovalThread;

/**
 * One callback class serves two roles, chosen by which constructor ran.
 */
public final class ValueReceiver implements ValueCallback {
    // 0: completes the emitter, otherwise forwards the result to the cookie thread
    public final int kind;
    public final Object target;

    public ValueReceiver(dh.b_2 emitter) {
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
                dh.b_2 emitter = (dh.b_2) this.target;

                mh.b_2.a_2 createEmitter = (mh.b_2.a_2) emitter;
                ih.c_2 disposed = ih.c_2.DISPOSED;

                // Swapping in DISPOSED with getAndSet means only one caller runs completion, even
                // if the value arrives twice.
                if (createEmitter.get() != disposed) {
                    gh.b_2 andSet = createEmitter.getAndSet(disposed);

                    if (andSet != disposed) {
                        try {
                            // The finally block disposes the previous resource even if completion
                            // throws.
                            createEmitter.f.a();
                        } finally {
                            if (andSet != null) {
                                andSet.k();
                            }
                        }
                    }
                }

                break;

            default:
                CookieRemovalThread cookieRemovalThread = (CookieRemovalThread) this.target;
                // The cast assumes the cookie call delivers a Boolean result.
                Boolean result = (Boolean) obj;
                int flags = CookieRemovalThread.DEFAULT_FLAGS;

                cookieRemovalThread.callback.invoke(result);
                // The callback runs before the thread quits, so its result is delivered while the
                // thread is still alive.
                cookieRemovalThread.quitSafely();

                break;
        }
    }
}
