/*
 * Runs one of four deferred UI actions, chosen by the kind tag that each constructor fixes, on two
 * payload objects that run() casts back to their real types. Kind 0 starts an activity from a web
 * view's context and may then close that web view's window. Kind 1 detaches a CaltaTiaSnackbar's
 * container from its parent. Kind 2 forwards a tab selection to feed callbacks and sends a
 * category analytics event. Kind 3 detaches a Snackbar and then notifies its dismiss listener. The
 * fields are final and set only by the matching constructor, so the casts in each branch line up
 * with what was stored.
 */
package app.browser.tab;

import ai.syrania.browser.android.services.apiservice.models.Category;
import ai.syrania.browser.android.ui.homefeed.category.CategoriesOnSelector2;
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedTabFragment;
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedTabFragment.FeedCallbacks;
import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.content.Intent;
import android.view.ViewGroup;

import caltatia.CaltaTiaSnackbar;
import com.airbnb.mvrx.StateContainerKt;
import app.snackbar.Snackbar;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    /**
     * First payload, cast in run by kind: the BrowserWebView, the parent ViewGroup or the
     * FeedCallbacks.
     */
    public final Object first;
    /**
     * Selects the branch of run; the four constructors set 0 to 3, one value each, so it always
     * agrees with the types held in first and second.
     */
    public final int kind;
    /**
     * Second payload: the Intent, the snackbar being removed or the selected TabLayout.Tab.
     */
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 3, the Snackbar constructor, lands in the default branch because no constructor
        // produces any other value outside 0 to 2.
        switch (this.kind) {
            case 0: {
                BrowserWebView browserWebView = (BrowserWebView) this.first;
                Intent intent = (Intent) this.second;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                // The Intent is launched from the web view's own Context before the close check,
                // so the check runs after the activity start has been requested.
                browserWebView.getContext().startActivity(intent);
                // The window closes only when both hold: userTouched is false and canGoBack is
                // false; if either is true the page stays open.
                if (!browserWebView.getUserTouched() && !browserWebView.canGoBack()) {
                    // The tab's close request (onCloseWindow) closes the page.
                    BrowserChromeClient eventClient = browserWebView.getEventClient();
                    // A null event client silently skips the close.
                    if (eventClient != null) {
                        eventClient.onCloseWindow();
                    }
                }
                return;
            }
            case 1: {
                ViewGroup parent = (ViewGroup) this.first;
                CaltaTiaSnackbar caltaTiaSnackbar = (CaltaTiaSnackbar) this.second;
                CaltaTiaSnackbar.Companion companion = CaltaTiaSnackbar.Companion;
                Intrinsics.checkNotNullParameter(parent, "$parent");
                Intrinsics.checkNotNullParameter(caltaTiaSnackbar, "this$0");
                // Only the container view is detached; nothing else on the snackbar is changed
                // here.
                parent.removeView(caltaTiaSnackbar.snackbarContainer);
                return;
            }
            case 2: {
                FeedCallbacks feedCallbacks = (FeedCallbacks) this.first;
                TabLayout.Tab tab = (TabLayout.Tab) this.second;
                Intrinsics.checkNotNullParameter(feedCallbacks, "this$0");
                Intrinsics.checkNotNullParameter(tab, "$tab");
                // The click callback receives the position together with the tab text;
                // String.valueOf turns a null text into the string "null" rather than failing.
                int position = tab.getPosition();
                String text = String.valueOf(tab.getText());
                Function2 clickCallback = feedCallbacks.clickCallback;
                // Both callbacks are optional; a null one is skipped without affecting the
                // analytics step below.
                if (clickCallback != null) {
                    clickCallback.invoke(position, text);
                }
                int selectedPosition = tab.getPosition();
                Function1 positionCallback = feedCallbacks.positionCallback;
                if (positionCallback != null) {
                    positionCallback.invoke(selectedPosition);
                }
                int categoryPosition = tab.getPosition();
                // -1 is TabLayout's invalid position for a tab not attached to a layout, and that
                // case sends no analytics.
                if (categoryPosition != -1) {
                    CategoryFeedTabFragment fragment = feedCallbacks.fragment;
                    CategoryFeedTabFragment.Companion companion = CategoryFeedTabFragment.Companion;
                    // The category list is read synchronously from the fragment's view-model state
                    // through the selector, and the tab position is used directly as an index into
                    // it, so tab order must match list order.
                    List categories = (List) (Object) StateContainerKt.withState(fragment.getViewModel(), CategoriesOnSelector2.INSTANCE);
                    if (!categories.isEmpty()) {
                        // Each known category id maps to one EventKey, sent with the same typed
                        // event code 47; ids 7, 13, 15, 16, 17 and any other value hit the default
                        // and send nothing. For example, a tab whose category has id 9 sends the
                        // economics key.
                        switch (((Category) categories.get(categoryPosition)).getId()) {
                            case 1: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.sports).send();
                                break;
                            }
                            case 2: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.cars).send();
                                break;
                            }
                            case 3: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.tech).send();
                                break;
                            }
                            case 4: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.entertainment).send();
                                break;
                            }
                            case 5: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.issue).send();
                                break;
                            }
                            case 6: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.game).send();
                                break;
                            }
                            case 8: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.trip).send();
                                break;
                            }
                            case 9: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.economics).send();
                                break;
                            }
                            case 10: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.politics).send();
                                break;
                            }
                            case 11: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.news).send();
                                break;
                            }
                            case 12: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.fashionbeauty).send();
                                break;
                            }
                            case 14: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.magazine).send();
                                break;
                            }
                            case 18: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.life).send();
                                break;
                            }
                            case 19: {
                                AnalyticsEvents.Events.factory.createTypedEvent(47, EventKey.foods).send();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return;
            }
            // The content container is removed first and the dismissed callback runs afterwards,
            // so the callback sees the view already detached.
            default: {
                ViewGroup parent = (ViewGroup) this.first;
                Snackbar snackbar = (Snackbar) this.second;
                Snackbar.Companion companion = Snackbar.Companion;
                Intrinsics.checkNotNullParameter(parent, "$parent");
                Intrinsics.checkNotNullParameter(snackbar, "this$0");
                parent.removeView(snackbar.getContentContainer());
                Function0<Unit> onDismiss = snackbar.getDismissedCallback();
                // A snackbar without a dismissed callback is simply removed.
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return;
            }
        }
    }

    /**
     * Kind 2: feed callbacks plus the selected tab.
     */
    public TaskRunnable(FeedCallbacks feedCallbacks, TabLayout.Tab tab) {
        this.kind = 2;
        this.first = feedCallbacks;
        this.second = tab;
    }

    /**
     * Kind 3, handled by the default branch of run.
     */
    public TaskRunnable(ViewGroup viewGroup, Snackbar snackbar) {
        this.kind = 3;
        this.first = viewGroup;
        this.second = snackbar;
    }

    /**
     * Kind 1: parent view and the snackbar whose container is removed from it.
     */
    public TaskRunnable(ViewGroup viewGroup, CaltaTiaSnackbar caltaTiaSnackbar) {
        this.kind = 1;
        this.first = viewGroup;
        this.second = caltaTiaSnackbar;
    }

    /**
     * Kind 0: web view and the Intent to launch from its context.
     */
    public TaskRunnable(BrowserWebView browserWebView, Intent intent) {
        this.kind = 0;
        this.first = browserWebView;
        this.second = intent;
    }
}
