package dialogs;

import ai.syrania.browser.android.ui.splash.SplashActivity;

import functions2.ThrowingConsumer;
import navigation.DialogHelper;

/**
 * Consumer that ignores its value. It launches activityClass from the splash activity, and finish
 * is passed to DialogHelper.launch.
 */
public final class SplashNavigator implements ThrowingConsumer {
    public final Class activityClass;
    public final SplashActivity activity;
    public final boolean finish;

    public SplashNavigator(SplashActivity splashActivity, Class cls, boolean finish) {
        this.activity = splashActivity;
        this.activityClass = cls;
        this.finish = finish;
    }

    @Override
    public final void accept(Object obj) {
        SplashActivity splashActivity = this.activity;
        DialogHelper.launch(splashActivity, this.activityClass, this.finish);
    }
}
