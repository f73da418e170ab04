/*
 * Three cleanup jobs, chosen by kind and shared as static instances: kind 0 flushes WebView
 * cookies to storage, kind 1 closes the shared OkHttp cache, and any other kind logs out through
 * LoginManager. Each instance holds nothing but its kind, so the same object can be called
 * repeatedly.
 */
package app.browser.tab;

import ai.syrania.browser.android.ui.logout.LogoutViewModel;

import android.webkit.CookieManager;

import app.shared.SharedRef;
import com.facebook.login.LoginManager;
import contentblock.ContentBlocker;
import kotlin.Unit;

import okhttp3.Cache;

import timber.log.Timber;

import java.util.concurrent.Callable;

public final class CleanupTask implements Callable {

    public CleanupTask(int k1) {
        kind = k1;
    }
    public final int kind;

    @Override
    public final Object call() {
        switch(kind) {
            case 0: {
                CookieManager mgr = CookieManager.getInstance();
                mgr.flush();
                Timber.Tree l = Timber.asTree();
                l.d("Cookies are flushed");
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                final int defaultFlags = ContentBlocker.DEFAULT_FLAGS;
                // Returns null when there is no shared cache. It returns Unit when the cache
                // closed or when closing threw; the exception is only printed.
                Unit unit = null;
                try {
                    Cache sharedRef = SharedRef.INSTANCE.getShared();
                    if (sharedRef != null) {
                        sharedRef.close();
                        unit = Unit.INSTANCE;
                    }
                }
                catch (Exception e) {
                    Exception ex = e;
                    ex.printStackTrace();
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            // Reached by kind 2 and by any kind other than 0 or 1.
            default: {
                LogoutViewModel.Companion c_l = LogoutViewModel.Companion;
                LoginManager manager = LoginManager.getInstance();
                manager.logOut();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }

    public static final CleanupTask flushCookiesTask = new CleanupTask(0);
    public static final CleanupTask closeDatabaseTask = new CleanupTask(1);
    public static final CleanupTask facebookLogoutTask = new CleanupTask(2);
}
