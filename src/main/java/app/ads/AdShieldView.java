/*
 * Declares an ad view that also receives clicks. Its operations attach a listener and callback,
 * show, hide, pause, resume and destroy the ad, mute, size and load a URL. initialize takes all
 * thirteen arguments in one call, and updateLayout passes new dimensions with a sizeChanged flag.
 */
package app.ads;

import android.net.Uri;

import core.AdSize;
import handlers.AdParams;
import handlers.ClickHandler;

public interface AdShieldView extends AdClickListener {
    void setListener(AdShieldListener listener);

    boolean isReady();
    void setMuted(boolean isMuted);
    void showAd();
    void hideAd();
    void destroyAd();
    void pauseAd();
    void resumeAd();
    void setSize(int width, int height);
    void setVisible(boolean isVisible);
    void loadUrl(Uri url);
    void setCallback(AdShieldCallback callback);

    AdSize getAdSize();

    void updateLayout(int width, int height, boolean sizeChanged);

    AdRenderer getRenderer();

    void initialize(
            AdClickListener clickListener,
            AdSpec adSpec,
            ClickHandler clickHandler,
            EventRelay eventRelay,
            AdParams adParams,
            boolean isUiThread,
            MessageHandler messageHandler,
            AdSize adSize,
            MediaController mediaController,
            AdRenderer renderer,
            AdTracker tracker,
            AdLogger logger,
            AdLifecycle lifecycle);
}
