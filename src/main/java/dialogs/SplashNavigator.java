/*
 * Ignores the received value and passes the stored activity, target class and finish flag to
 * DialogHelper.launch, so each emission it receives triggers that same launch call again.
 */
package dialogs;

import android.app.Activity;

import functions2.ThrowingConsumer;
import app.dialog.DialogHelper;

public final class SplashNavigator implements ThrowingConsumer {
    public final Class activityClass;
    public final Activity activity;
    public final boolean finish;

    public SplashNavigator(Activity splashActivity, Class cls, boolean finish) {
        this.activity = splashActivity;
        this.activityClass = cls;
        this.finish = finish;
    }

    @Override
    public final void accept(Object obj) {
        Activity splashActivity = this.activity;
        DialogHelper.launch(splashActivity, this.activityClass, this.finish);
    }
}
