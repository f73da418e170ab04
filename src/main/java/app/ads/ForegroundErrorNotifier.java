/*
 * Stateless ErrorConsumer shared through INSTANCE. It casts each entry to AdFailureListener and
 * reports an APP_NOT_FOREGROUND failure to it.
 */
package app.ads;

public final class ForegroundErrorNotifier implements ErrorConsumer {

    public static final ErrorConsumer INSTANCE = new ForegroundErrorNotifier();

    @Override
    public final void notifyError(Object entry) {
        ((AdFailureListener) entry).onAdFailed(AdErrors.create(com.google.android.gms.internal.ads.b2_2.APP_NOT_FOREGROUND, null, null));
    }
}
