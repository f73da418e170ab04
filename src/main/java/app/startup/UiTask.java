/*
 * Bundles small deferred jobs for several screens and widgets into one Runnable, with the
 * constructor overload fixing mode and run() switching on it to cast target back. The jobs fetch
 * the advertising id into a static field, clear web view focus, pass each WebViewJsBridge listener
 * to CloseRequestNotifier, focus an edit field and show the keyboard, attach a web view to its
 * container, select a tab, finish a category-settings save, or drop a layout's background. Each
 * job touches only its own target except the first, which writes the shared SyraniaApp.installId.
 */
package app.startup;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.app.SyraniaApp;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment;
import ai.syrania.browser.android.ui.elletec.ElleTecFragment;
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment;
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedTabFragment;
import ai.syrania.browser.android.ui.homefeed.category.CategorySettingFragment;
import ai.syrania.browser.android.widgets.SwipeNavigationLayout;

import navigation.NavigationController;
import app.browser.tab.BrowserTab2;
import app.browser.tab.CloseRequestNotifier;
import app.browser.tab.WebViewJsBridge;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class UiTask implements Runnable {
    // Selects the task run() performs; each constructor sets its own value
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Context $context = (Context) target;
                SyraniaApp.Companion companion = SyraniaApp.Companion;
                // Defaults to "none" so both the limit-ad-tracking case and any failure store the
                // same value.
                String id = "none";
                Intrinsics.checkNotNullParameter($context, "$context");
                // getAdvertisingIdInfo blocks on Google Play services and throws on the main
                // thread or when the service is unavailable; every such exception is swallowed,
                // keeping the default.
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo($context);
                    String adId = info.isLimitAdTrackingEnabled() ? "none" : info.getId();
                    Intrinsics.checkNotNullExpressionValue(adId, "{\n                val ad…          }\n            }");
                    id = adId;
                } catch (Exception unused) {
                }
                // Written on whatever thread runs this task, into a static shared by the whole
                // app.
                SyraniaApp.installId = id;
                break;
            case 1:
                BrowserTab2 this$0 = (BrowserTab2) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                WebView webView = this$0.getWebView();
                // A tab without a WebView skips the call instead of failing.
                if (webView != null) {
                    webView.clearFocus();
                    break;
                }
                break;
            case 2:
                WebViewJsBridge this$02 = (WebViewJsBridge) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Each registered listener is handed to the shared CloseRequestNotifier consumer
                // in iteration order.
                this$02.getListeners().forEach(CloseRequestNotifier.INSTANCE);
                break;
            case 3:
                BookmarkEditFragment this$03 = (BookmarkEditFragment) target;
                BookmarkEditFragment.Companion factory = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Focus is requested first because the soft keyboard is shown for the focused
                // view.
                this$03.nameEditText.requestFocus();
                extensions.KeyboardKt.showKeyboard(this$03.nameEditText);
                break;
            case 4:
                ElleTecFragment this$04 = (ElleTecFragment) target;
                ElleTecFragment.Companion companion2 = ElleTecFragment.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Looks the hidden field up twice, once to focus it and once to show the keyboard
                // on it.
                this$04.getView().findViewById(R.id.hiddenEditText).requestFocus();
                extensions.KeyboardKt.showKeyboard(this$04.getView().findViewById(R.id.hiddenEditText));
                break;
            case 5:
                BrowserTabFragment this$05 = (BrowserTabFragment) target;
                BrowserTabFragment.Factory browserTabCompanion = BrowserTabFragment.Factory;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Attaches only once the fragment has a view containing webViewContainer; before
                // view creation or after destruction the task is a no-op.
                if (this$05.getView() != null && this$05.getView().findViewById(R.id.webViewContainer) != null) {
                    this$05.getViewModel().attachWebView((ViewGroup) this$05.getView().findViewById(R.id.webViewContainer));
                    break;
                }
                break;
            case 6:
                TabLayout.Tab tab = (TabLayout.Tab) target;
                CategoryFeedTabFragment.Companion feedCompanion = CategoryFeedTabFragment.Companion;
                // The TabLayout.Tab constructor accepts null, and a null tab is skipped.
                if (tab != null) {
                    tab.select();
                    break;
                }
                break;
            case 7:
                CategorySettingFragment this$06 = (CategorySettingFragment) target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // Cancels any shown toast, clears the saving flag, then leaves the screen; the
                // toast and navigation controller may each be null and are then skipped.
                Toast toast = this$06.getToast();
                if (toast != null) {
                    toast.cancel();
                }
                this$06.isSaving().set(false);
                NavigationController navigationController = this$06.getNavigationController();
                if (navigationController != null) {
                    navigationController.navigateBack();
                    break;
                }
                break;
            default:
                SwipeNavigationLayout this$07 = (SwipeNavigationLayout) target;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Passing null removes the current background drawable entirely rather than
                // replacing it.
                this$07.setBackground(null);
                break;
        }
    }

    /**
     * Each constructor sets the mode whose case casts target to that constructor's parameter type,
     * so the casts in run() hold for any instance built here.
     */
    public UiTask(BookmarkEditFragment target) {
        mode = 3;
        this.target = target;
    }

    public UiTask(ElleTecFragment target) {
        mode = 4;
        this.target = target;
    }

    public UiTask(BrowserTabFragment target) {
        mode = 5;
        this.target = target;
    }

    public UiTask(CategorySettingFragment target) {
        mode = 7;
        this.target = target;
    }

    public UiTask(SwipeNavigationLayout target) {
        mode = 8;
        this.target = target;
    }

    public UiTask(Context target) {
        mode = 0;
        this.target = target;
    }

    public UiTask(TabLayout.Tab target) {
        mode = 6;
        this.target = target;
    }

    public UiTask(WebViewJsBridge target) {
        mode = 2;
        this.target = target;
    }

    public UiTask(BrowserTab2 target) {
        mode = 1;
        this.target = target;
    }
}
