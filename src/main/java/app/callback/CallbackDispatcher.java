/*
 * Turns many RxJava Consumer callbacks into one class. Each constructor stores a target object and
 * a fixed caseId, and accept casts the target and the emitted value to the types that case
 * expects, then forwards them. The handlers update views, menu buttons, view model state, stored
 * settings or a web view. There is one constructor for each case from 0 to 29, so the case follows
 * from the argument's type when the instance is built and cannot change later. The value type
 * emitted into accept must match that case, or the casts there throw ClassCastException.
 */
package app.callback;

import ai.syrania.android.engine.internal.SyraniaContentBlocker;
import ai.syrania.browser.android.R;
import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity;
import ai.syrania.browser.android.services.apiservice.models.SessionResource;
import ai.syrania.browser.android.services.apiservice.models.SessionTokenResource;
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings;
import ai.syrania.browser.android.shared.InitializationState;
import ai.syrania.browser.android.ui.MainActivity;
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel;
import ai.syrania.browser.android.ui.elletec.ElleTecViewModel;
import ai.syrania.browser.android.ui.bookmarkimportdialog.ElleTecDialogFragment;
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode;
import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment;
import ai.syrania.browser.android.ui.browsertab.BrowserTabAdBlockDialogFragment;
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;
import ai.syrania.browser.android.ui.browsertab.caltatia.BrowserTabCaltaTiaFeature;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment;
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel;
import ai.syrania.browser.android.ui.customhomesettingsdialog.CustomHomeSettingsDialogFragment;
import ai.syrania.browser.android.ui.developertools.DeveloperToolsViewModel;
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;
import ai.syrania.browser.android.ui.homefeed.AdSlotKeyAdvancer;
import ai.syrania.browser.android.ui.homefeed.HomeFeedViewModel;
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedFragment;
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedRunnable;
import ai.syrania.browser.android.ui.homefeed.category.CurrentItemPositionSelector;
import ai.syrania.browser.android.ui.login.LoginViewModel;
import ai.syrania.browser.android.ui.logout.LogoutFragment;
import ai.syrania.browser.android.ui.omnibox.OmniboxViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.airbnb.mvrx.StateContainerKt;
import com.google.android.material.switchmaterial.SwitchMaterial;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import app.bookmark2.BookmarkQueryTask;
import app.bookmark2.BookmarkRepository;

import app.elletec.OnStateChangeHandler;

import app.bookmark.click.SearchToolbar;

import app.browser.tab.BrowserTab;
import app.browser.tab.BrowserTab2;
import app.browser.tab.BrowserWebView;

import browsinghistory.BrowsingHistoryController;
import browsinghistory.DeleteAllSnackbar;
import browsinghistory.HistoryToolbarController;

import app.buttons.model.ActionButton;
import app.buttons.model.CheckableMenuButton;

import customhome.SetCustomHomeUrlReducer;


import app.downloads.history.FilterByFileTypeAction;


import app.bookmark.state.ErrorNoopHandler;
import app.bookmark.state.TitleSaveAction;

import app.dialog.DialogHelper;

import app.download.DownloadRepository;

import ui.logout.LogoutCallbacks;

import app.browser.menu.BookmarkButton;
import app.browser.menu.BrabeVelButton;
import app.browser.menu.TabsButton;

import observers.BrowserTabObserver;

import app.omnibox.callbacks.OmniboxSuggestions;

import caltatia.HandleCheckedChangeFunction;
import caltatia.CaltaTiaSnackbar;
import caltatia.CaltaTiaSnackbarLayoutListener;

import app.ui.list.FileDownloadProgressListItemView;

import app.search.BookmarkSuggestionProvider;

import ui.statusbar.StatusBarTinter;

import app.browser.observers.TabUrlUpdater;

import app.util.Wrapper;

import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import timber.log.Timber;

// One consumer class shared by many owners; caseId selects which handler runs for the target.
public final class CallbackDispatcher implements Consumer {
    /**
     * Set only by the constructors and never changed, so every call to accept on one instance
     * takes the same branch.
     */
    public final int caseId;
    /**
     * The receiver of the chosen handler, held as Object and cast in accept. The constructors do
     * not check it for null; each case checks it with Intrinsics.checkNotNullParameter, which
     * throws if it is null.
     */
    public final Object target;

    /**
     * t is the emitted value. Cases that receive Unit or a Long tick use the emission only as a
     * trigger and ignore its content.
     */
    @Override
    public final void accept(Object t) {
        switch (caseId) {
            case 0:
                // A null filter string becomes an empty string before it is stored, so
                // cosmeticFilters is not set to null here. The stored value is then logged with a
                // prefix.
                SyraniaContentBlocker syraniaContentBlocker = (SyraniaContentBlocker)this.target;
                String str = (String)t;
                String tag = SyraniaContentBlocker.TAG;
                Intrinsics.checkNotNullParameter(syraniaContentBlocker, "this$0");
                if (str == null) {
                    str = "";
                }
                syraniaContentBlocker.cosmeticFilters = str;
                syraniaContentBlocker.log(Intrinsics.stringPlus("refreshCosmeticFilters: ", str));
                return;
            case 1:
                FileDownloadProgressListItemView fileDownloadProgressListItemView = (FileDownloadProgressListItemView)this.target;
                // setProgress unboxes num, so a null emission throws NullPointerException; a value
                // of 42 shows the text 42%.
                Integer num = (Integer)t;
                Intrinsics.checkNotNullParameter(fileDownloadProgressListItemView, "this$0");
                // The row sets its bar and, on first reaching 100, runs its completion callback.
                fileDownloadProgressListItemView.setProgress((int)num);
                ((TextView)fileDownloadProgressListItemView.findViewById(R.id.progressTextView)).setText(num + "%");
                // At 100 or more the row hides itself; setProgress has run its completion callback.
                if (num >= 100) {
                    fileDownloadProgressListItemView.hide();
                }
                break;
            case 2:
                // The Bundle is stored in pendingWebViewState before tabState emits Initialized.
                // Anything reacting to Initialized can therefore already read the restored state.
                BrowserTab2 browserTab = (BrowserTab2)this.target;
                Wrapper wrapper = (Wrapper)t;
                Intrinsics.checkNotNullParameter(browserTab, "this$0");
                // Timber.tag applies only to the next log call, so it must come directly before
                // Timber.d.
                Timber.tag(browserTab.logTag);
                Timber.d("webViewState has loaded from disk");
                browserTab.pendingWebViewState = (Bundle)wrapper.getValue();
                browserTab.tabState.onNext(InitializationState.Initialized);
                return;
            case 3:
                BrowserWebView browserWebView = (BrowserWebView)this.target;
                Boolean bool = (Boolean)t;
                BrowserWebView.UserAgentHelper userAgentHelper = BrowserWebView.UserAgentHelper;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                // A null emission fails here and never reaches setNetworkAvailable, which takes
                // the unboxed value.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                browserWebView.setNetworkAvailable(bool);
                Timber.d(Intrinsics.stringPlus("setNetworkAvailable: ", bool));
                return;
            case 4:
                // The Unit value carries no data; each emission makes the button dispatch its
                // action.
                ActionButton actionButton = (ActionButton)this.target;
                Unit unit = (Unit)t;
                Intrinsics.checkNotNullParameter(actionButton, "this$0");
                actionButton.dispatchAction();
                return;
            case 5:
                CheckableMenuButton checkableMenuButton = (CheckableMenuButton)this.target;
                String str2 = (String)t;
                Intrinsics.checkNotNullParameter(checkableMenuButton, "this$0");
                // The emitted string is not read. The action is dispatched only when the disabled
                // flag differs from the model's selected flag. Example: disabled false and
                // selected true sets disabled to true and dispatches once; a second emission finds
                // both true and does nothing.
                if (checkableMenuButton.getDisabled() != checkableMenuButton.getModel().isSelected()) {
                    checkableMenuButton.setDisabled(checkableMenuButton.getModel().isSelected());
                    checkableMenuButton.dispatchAction();
                }
                return;
            case 6:
                BookmarkButton bookmarkButton = (BookmarkButton)this.target;
                Boolean bool2 = (Boolean)t;
                Intrinsics.checkNotNullParameter(bookmarkButton, "this$0");
                // areEqual tolerates null on either side. An unchanged value leaves the switch
                // without dispatching, so repeated emissions of the same flag cause one action,
                // not many.
                if (Intrinsics.areEqual(bookmarkButton.bookmarked, bool2)) {
                    break;
                }
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                bookmarkButton.bookmarked = bool2;
                bookmarkButton.dispatchAction();
                return;
            case 7:
                BrabeVelButton brabeVelButton = (BrabeVelButton)this.target;
                Boolean bool3 = (Boolean)t;
                Intrinsics.checkNotNullParameter(brabeVelButton, "this$0");
                // This works the same way as the bookmark button: only a changed vpnOn value is
                // stored and followed by dispatchAction.
                if (Intrinsics.areEqual(brabeVelButton.vpnOn, bool3)) {
                    break;
                }
                Intrinsics.checkNotNullExpressionValue(bool3, "it");
                brabeVelButton.vpnOn = bool3;
                brabeVelButton.dispatchAction();
                return;
            case 8:
                // The emitted value is neither cast nor read; any emission redraws through
                // dispatchAction.
                TabsButton tabsButton = (TabsButton)this.target;
                Intrinsics.checkNotNullParameter(tabsButton, "this$0");
                tabsButton.dispatchAction();
                return;
            case 9:
                BookmarkSuggestionProvider bookmarkSuggestionProvider = (BookmarkSuggestionProvider)this.target;
                Unit unit2 = (Unit)t;
                int none = BookmarkSuggestionProvider.NONE;
                Intrinsics.checkNotNullParameter(bookmarkSuggestionProvider, "this$0");
                // Each Unit emission makes the provider reload its bookmarks, so later suggestions
                // reflect the latest bookmark data.
                bookmarkSuggestionProvider.reloadBookmarks();
                return;
            case 10:
                MainActivity mainActivity = (MainActivity)this.target;
                Boolean bool4 = (Boolean)t;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                StatusBarTinter statusBarTinter = mainActivity.statusBarController;
                // A null statusBarController means the property was never assigned, and Kotlin's
                // uninitialized-property exception is thrown below. Otherwise the theme flag is
                // set before applyStatusBarColor, so the colour applied matches the new theme.
                if (statusBarTinter != null) {
                    Intrinsics.checkNotNullExpressionValue(bool4, "it");
                    statusBarTinter.setDarkTheme(bool4);
                    statusBarTinter.applyStatusBarColor();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statusBarController");
                break;
            case 11:
                SearchToolbar searchToolbar = (SearchToolbar)this.target;
                String str3 = (String)t;
                Intrinsics.checkNotNullParameter(searchToolbar, "this$0");
                BookmarkViewModel bookmarkViewModel = searchToolbar.getViewModel();
                Intrinsics.checkNotNullExpressionValue(str3, "it");
                Objects.requireNonNull(bookmarkViewModel);
                BookmarkRepository bookmarkRepository = bookmarkViewModel.getBookmarkManager();
                Objects.requireNonNull(bookmarkRepository);
                Single bookmarksSingle;
                // An empty query lists the root folder. Any other text, for example "news", runs a
                // BookmarkQueryTask instead.
                if (str3.length() == 0) {
                    bookmarksSingle = bookmarkRepository.getBookmarkList(app.bookmark2.BookmarkFolderBreadCrumb.Companion.getROOT().getId());
                } else {
                    BookmarkQueryTask bookmarkQueryTask = new BookmarkQueryTask(str3, bookmarkRepository);
                    // fromCallable defers the query until subscription, and subscribeOn moves that
                    // work onto the IO scheduler so it does not run on the caller's thread.
                    Single singleFromCallable = Single.fromCallable(bookmarkQueryTask);
                    bookmarksSingle = singleFromCallable.subscribeOn(Schedulers.io());
                }
                // Both branches deliver their result on the main thread, so TitleSaveAction can
                // update state meant for the UI.
                Single observedSingle = bookmarksSingle.observeOn(AndroidSchedulers.mainThread());
                ErrorNoopHandler errorNoopHandler = ErrorNoopHandler.INSTANCE;
                // In this subscribeBy overload the error handler comes before the success handler,
                // so failures reach ErrorNoopHandler. The returned Disposable is handed to the
                // view model so it is disposed together with the model's other subscriptions.
                bookmarkViewModel.addDisposable(SubscribersKt.subscribeBy(observedSingle, errorNoopHandler, new TitleSaveAction(bookmarkViewModel, str3)));
                break;
            case 12:
                ElleTecViewModel elleTecViewModel = (ElleTecViewModel)this.target;
                Long tick = (Long)t;
                Intrinsics.checkNotNullParameter(elleTecViewModel, "this$0");
                Timber.d("Clock is ticking");
                ElleTecViewModel.Companion companion2 = ElleTecViewModel.Companion;
                // The tick count is ignored. Each tick passes the view model's current state to
                // OnStateChangeHandler through dispatchWithState.
                elleTecViewModel.dispatchWithState(new OnStateChangeHandler(elleTecViewModel));
                break;
            case 13:
                ElleTecDialogFragment elleTecDialogFragment = (ElleTecDialogFragment)this.target;
                Integer num2 = (Integer)t;
                ElleTecDialogFragment.Companion companion3 = ElleTecDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(elleTecDialogFragment, "this$0");
                // Only the appendBookmark id selects Append. The overwriteBookmark id, a null
                // value or any other id all give Overwrite.
                elleTecDialogFragment.setMode(num2 == null || num2.intValue() != R.id.overwriteBookmark ? (num2 == null || num2.intValue() != R.id.appendBookmark ? ImportMode.Overwrite : ImportMode.Append) : ImportMode.Overwrite);
                return;
            case 14:
                BookmarkNewFolderDialogFragment bookmarkNewFolderDialogFragment = (BookmarkNewFolderDialogFragment)this.target;
                CharSequence charSequence = (CharSequence)t;
                Intrinsics.checkNotNullParameter(bookmarkNewFolderDialogFragment, "this$0");
                // The confirm button is enabled exactly when the folder name is not empty: typing
                // "a" enables it, and clearing the field to "" disables it again.
                View view = bookmarkNewFolderDialogFragment.getView();
                ((AppCompatButton)(view == null ? null : view.findViewById(R.id.confirmButton))).setEnabled(charSequence.length() > 0);
                break;
            case 15:
                BrowserTabAdBlockDialogFragment browserTabAdBlockDialogFragment = (BrowserTabAdBlockDialogFragment)this.target;
                String str4 = (String)t;
                Intrinsics.checkNotNullParameter(browserTabAdBlockDialogFragment, "this$0");
                // The emitted string is written as it is into the abBlockCount text view; no
                // formatting is applied here.
                View view2 = browserTabAdBlockDialogFragment.getView();
                ((TextView)(view2 == null ? null : view2.findViewById(R.id.abBlockCount))).setText(str4);
                return;
            case 16:
                Function1 function1 = (Function1)this.target;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // A general adapter that passes each emission unchanged to the wrapped Kotlin
                // function and ignores its return value.
                function1.invoke(t);
                break;
            case 17:
                BrowserTabObserver browserTabObserver = (BrowserTabObserver)this.target;
                String str5 = (String)t;
                Intrinsics.checkNotNullParameter(browserTabObserver, "this$0");
                // A null URL is rejected here, before any state is changed or any load begins.
                Intrinsics.checkNotNullExpressionValue(str5, "it");
                BrowserTabViewModel browserTabViewModel = browserTabObserver.viewModel;
                Objects.requireNonNull(browserTabViewModel);
                // The new URL is recorded in the view model state before it is passed to the tab.
                browserTabViewModel.dispatch(new TabUrlUpdater(str5, true));
                browserTabViewModel.getTab().loadUrl(str5);
                return;
            case 18:
                BrowserTabCaltaTiaFeature browserTabCaltaTiaFeature = (BrowserTabCaltaTiaFeature)this.target;
                Unit unit3 = (Unit)t;
                Intrinsics.checkNotNullParameter(browserTabCaltaTiaFeature, "this$0");
                // If a snackbar exists and is showing, the popup count is increased and shown in
                // its title, for example from 1 to 2, and no analytics event is sent. In every
                // other case a new snackbar is built.
                CaltaTiaSnackbar caltaTiaSnackbar = browserTabCaltaTiaFeature.caltaTiaSubscription;
                if (caltaTiaSnackbar != null && caltaTiaSnackbar.shown) {
                    if (caltaTiaSnackbar != null) {
                        caltaTiaSnackbar.updateTitle(++browserTabCaltaTiaFeature.pendingPopupCount);
                    }
                    return;
                }
                // A new snackbar starts the count again at 1 and gets a
                // HandleCheckedChangeFunction tied to this feature to react to its switch.
                browserTabCaltaTiaFeature.pendingPopupCount = 1;
                CaltaTiaSnackbar caltaTiaSnackbar2 = new CaltaTiaSnackbar(browserTabCaltaTiaFeature.rootView, new HandleCheckedChangeFunction(browserTabCaltaTiaFeature));
                browserTabCaltaTiaFeature.caltaTiaSubscription = caltaTiaSnackbar2;
                // The switch starts checked. If the layout has no switchButton, this step is
                // skipped and the rest still runs.
                SwitchMaterial switchMaterial = (SwitchMaterial)caltaTiaSnackbar2.snackbarView.findViewById(R.id.switchButton);
                if (switchMaterial != null) {
                    switchMaterial.setChecked(true);
                }
                caltaTiaSnackbar2.updateTitle(1);
                if (!caltaTiaSnackbar2.shown) {
                    // shown is set before the animation starts, so an emission that arrives during
                    // the animation takes the increment branch above and does not build a second
                    // snackbar.
                    caltaTiaSnackbar2.shown = true;
                    ViewPropertyAnimator viewPropertyAnimator = caltaTiaSnackbar2.animator;
                    // Any earlier animator is stripped of its listeners and cancelled, so its
                    // callbacks cannot act on the state being set up now.
                    if (viewPropertyAnimator != null) {
                        viewPropertyAnimator.setListener(null);
                        viewPropertyAnimator.setUpdateListener(null);
                        viewPropertyAnimator.cancel();
                    }
                    caltaTiaSnackbar2.animator = null;
                    ViewGroup add = caltaTiaSnackbar2.parentRef.get();
                    // If get() returns no parent, nothing is attached or animated, but shown stays
                    // true and the analytics event below is still sent.
                    if (add != null) {
                        // The container is added only when it has no parent, because
                        // ViewGroup.addView rejects a child that already has one.
                        if (caltaTiaSnackbar2.snackbarContainer.getParent() == null) {
                            Objects.requireNonNull(CaltaTiaSnackbar.Companion);
                            ViewGroup.MarginLayoutParams params;
                            // A CoordinatorLayout gets its own LayoutParams and any other parent
                            // gets FrameLayout params. Both use -1 and -2, the framework's
                            // MATCH_PARENT and WRAP_CONTENT, and gravity 80, Gravity.BOTTOM.
                            if (add instanceof CoordinatorLayout) {
                                CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -2);
                                params = layoutParams;
                                layoutParams.gravity = 80;
                            } else {
                                params = new FrameLayout.LayoutParams(-1, -2, 80);
                            }
                            caltaTiaSnackbar2.snackbarContainer.setLayoutParams(params);
                            add.addView(caltaTiaSnackbar2.snackbarContainer);
                        }
                        View view3 = caltaTiaSnackbar2.snackbarContainer;
                        // The entry animation needs the view's measured height. If the view has
                        // not been laid out yet, CaltaTiaSnackbarLayoutListener is registered to
                        // handle it after layout.
                        if (ViewCompat.isLaidOut(view3) && !view3.isLayoutRequested()) {
                            View view4 = caltaTiaSnackbar2.snackbarContainer;
                            if (caltaTiaSnackbar2.shown) {
                                // The container starts fully transparent and moved down by its own
                                // height, for example 120 px below its place for a 120 px view.
                                // The animator from createAnimator starts from that position and
                                // is kept so a later show can cancel it.
                                view4.setAlpha(0.0f);
                                caltaTiaSnackbar2.snackbarContainer.setTranslationY(view4.getHeight());
                                ViewPropertyAnimator createAnimator = CaltaTiaSnackbar.createAnimator(caltaTiaSnackbar2, view4);
                                createAnimator.start();
                                caltaTiaSnackbar2.animator = createAnimator;
                            }
                        } else {
                            view3.addOnLayoutChangeListener(new CaltaTiaSnackbarLayoutListener(caltaTiaSnackbar2));
                        }
                    }
                }
                // This is reached only when a new snackbar was set up, so one event is sent per
                // snackbar and not one per blocked popup.
                AnalyticsEvents.Events.factory.createTypedEvent(27, EventKey.popup_blocker).send();
                return;
            case 19:
                HistoryToolbarController historyToolbarController = (HistoryToolbarController)this.target;
                DownloadRepository deletion = (DownloadRepository)t;
                Intrinsics.checkNotNullParameter(historyToolbarController, "this$0");
                BrowsingHistoryFragment browsingHistoryFragment = historyToolbarController.fragment;
                // The emitted DownloadRepository goes to DeleteAllSnackbar together with the
                // controller, and the snackbar is shown in the fragment's fragmentRoot view.
                DeleteAllSnackbar deleteAllSnackbar = new DeleteAllSnackbar(historyToolbarController, deletion);
                Objects.requireNonNull(browsingHistoryFragment);
                View view5 = browsingHistoryFragment.getView();
                app.snackbar.ShowSnackbarKt.showSnackbar(browsingHistoryFragment, (ViewGroup)(view5 == null ? null : view5.findViewById(R.id.fragmentRoot)), deleteAllSnackbar);
                return;
            case 20:
                BrowsingHistoryController browsingHistoryController = (BrowsingHistoryController)this.target;
                String str6 = (String)t;
                Intrinsics.checkNotNullParameter(browsingHistoryController, "this$0");
                BrowsingHistoryViewModel browsingHistoryViewModel = browsingHistoryController.viewModel;
                Intrinsics.checkNotNullExpressionValue(str6, "it");
                // Each query string is passed straight to the history view model's search; no
                // debouncing or trimming happens here.
                browsingHistoryViewModel.search(str6);
                return;
            case 21:
                CustomHomeSettingsDialogFragment customHomeSettingsDialogFragment = (CustomHomeSettingsDialogFragment)this.target;
                CharSequence charSequence2 = (CharSequence)t;
                CustomHomeSettingsDialogFragment.Companion companion6 = CustomHomeSettingsDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(customHomeSettingsDialogFragment, "this$0");
                // Every text change is stored as the custom home URL at once, as a String, without
                // waiting for a confirm step.
                customHomeSettingsDialogFragment.getViewModel().setCustomHomeUrl(charSequence2.toString());
                break;
            case 22:
                DeveloperToolsViewModel developerToolsViewModel = (DeveloperToolsViewModel)this.target;
                IxtaLioEntity ixtaLioEntity = (IxtaLioEntity)t;
                DeveloperToolsViewModel.Companion companion7 = DeveloperToolsViewModel.Companion;
                Intrinsics.checkNotNullParameter(developerToolsViewModel, "this$0");
                // The filter entity itself is not used. Any change just rebuilds the view model's
                // state.
                developerToolsViewModel.refreshState();
                return;
            case 23:
                downloadhistory.toolbar.SearchToolbar fileDownloadSearchToolbar = (downloadhistory.toolbar.SearchToolbar)this.target;
                String str7 = (String)t;
                Intrinsics.checkNotNullParameter(fileDownloadSearchToolbar, "this$0");
                FileDownloadHistoryViewModel fileDownloadHistoryViewModel = fileDownloadSearchToolbar.getViewModel();
                Intrinsics.checkNotNullExpressionValue(str7, "it");
                Objects.requireNonNull(fileDownloadHistoryViewModel);
                // withState passes the view model's current state to FilterByFileTypeAction, which
                // receives the emitted file type string.
                com.airbnb.mvrx.StateContainerKt.withState(fileDownloadHistoryViewModel, new FilterByFileTypeAction(fileDownloadHistoryViewModel, str7));
                return;
            case 24:
                HomeFeedViewModel homeFeedViewModel = (HomeFeedViewModel)this.target;
                Unit unit4 = (Unit)t;
                HomeFeedViewModel.Companion companion8 = HomeFeedViewModel.Companion;
                Intrinsics.checkNotNullParameter(homeFeedViewModel, "this$0");
                // Each Unit emission dispatches the same AdSlotKeyAdvancer instance to the home
                // feed view model.
                homeFeedViewModel.dispatch(AdSlotKeyAdvancer.INSTANCE);
                return;
            case 25:
                CategoryFeedFragment categoryFeedFragment = (CategoryFeedFragment)this.target;
                Integer num3 = (Integer)t;
                CategoryFeedFragment.Companion companion9 = CategoryFeedFragment.Companion;
                Intrinsics.checkNotNullParameter(categoryFeedFragment, "this$0");
                // Only an emitted value of 0 is handled; null or any other value returns without
                // doing anything.
                if (num3 != null && num3.intValue() == 0) {
                    if (categoryFeedFragment.getViewModel().scrollPending) {
                        // When a scroll is pending, CategoryFeedRunnable with code 2 is posted 150
                        // ms later on a Handler bound to the current thread's looper.
                        new Handler().postDelayed(new CategoryFeedRunnable(categoryFeedFragment, 2), 150L);
                    }
                    // A currentItemPosition of -1 means no position is stored, so it is worked out
                    // from the view model state. If that also gives -1, no listener is told
                    // anything and updateRefreshState is skipped.
                    int intValue = categoryFeedFragment.getViewModel().getCurrentItemPosition().intValue() == -1 ? ((Number)StateContainerKt.withState(categoryFeedFragment.getViewModel(), CurrentItemPositionSelector.INSTANCE)).intValue() : categoryFeedFragment.getViewModel().getCurrentItemPosition().intValue();
                    if (intValue != -1) {
                        Function1 function12 = categoryFeedFragment.getOnTopVisibilityChanged();
                        if (function12 != null) {
                            // num3 is 0 inside this block, so the flag is true when the position
                            // is above 3 and otherwise comes from scrollListener.pastThreshold.
                            // Example: position 5 gives true; position 2 gives whatever
                            // pastThreshold holds.
                            function12.invoke(Boolean.valueOf(num3.intValue() != 0 || intValue > 3 ? true : categoryFeedFragment.scrollListener.pastThreshold.get()));
                        }
                        Function1 function13 = categoryFeedFragment.getOnLoadingChanged();
                        if (function13 != null) {
                            // With num3 equal to 0 the expression reduces to position >= 1:
                            // position 0 reports false and position 2 reports true.
                            function13.invoke(Boolean.valueOf(num3.intValue() == 0 && (num3.intValue() != 0 || intValue >= 1)));
                        }
                        // This runs after both listeners and only when a position is known, so the
                        // refresh state follows the flags just reported.
                        categoryFeedFragment.updateRefreshState();
                    }
                }
                return;
            case 26:
                Function0 function02 = (Function0)this.target;
                Long tick2 = (Long)t;
                Intrinsics.checkNotNullParameter(function02, "$impressionCallback");
                // The tick value is ignored; each tick calls the impression callback once.
                function02.invoke();
                break;
            case 27:
                LoginViewModel loginViewModel = (LoginViewModel)this.target;
                SessionResource sessionResource = (SessionResource)t;
                LoginViewModel.Companion companion10 = LoginViewModel.Companion;
                Intrinsics.checkNotNullParameter(loginViewModel, "this$0");
                // The token and sync writes below sit between beginBulkEdit and commitBulkEdit on
                // the shared settings.
                loginViewModel.getSettingsManager().getSharedSettings().beginBulkEdit();
                AppSharedSettings accessTokenSettings = loginViewModel.getSettingsManager().getSharedSettings();
                SessionTokenResource token = sessionResource.getToken();
                // A missing token object or a null access token is stored as an empty string, so
                // the setting is not set to null here.
                String userAccessToken = token == null ? null : token.getUserAccessToken();
                if (userAccessToken == null) {
                    userAccessToken = "";
                }
                accessTokenSettings.setUserAccessToken(userAccessToken);
                AppSharedSettings refreshTokenSettings = loginViewModel.getSettingsManager().getSharedSettings();
                SessionTokenResource token2 = sessionResource.getToken();
                // The refresh token is handled the same way: a missing token or a null value is
                // saved as an empty string.
                String userRefreshToken = token2 == null ? null : token2.getUserRefreshToken();
                if (userRefreshToken == null) {
                    userRefreshToken = "";
                }
                refreshTokenSettings.setUserRefreshToken(userRefreshToken);
                // Any session emission turns on the sync service, even when both stored tokens are
                // empty.
                loginViewModel.getSettingsManager().getSharedSettings().setUseSyncService(true);
                loginViewModel.getSettingsManager().getSharedSettings().commitBulkEdit();
                break;
            case 28:
                LogoutFragment logoutFragment = (LogoutFragment)this.target;
                Boolean bool5 = (Boolean)t;
                LogoutFragment.Companion companion11 = LogoutFragment.Companion;
                Intrinsics.checkNotNullParameter(logoutFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool5, "success");
                if (bool5) {
                    // The listener lookup may return null; then nobody is told, and the fragment
                    // still goes back.
                    LogoutCallbacks logoutCallbacks = (LogoutCallbacks)DialogHelper.findListener(logoutFragment);
                    if (logoutCallbacks != null) {
                        logoutCallbacks.onLogoutFinished();
                    }
                    logoutFragment.onBackPressed();
                    return;
                } else {
                    String string = logoutFragment.getString(R.string.loggedIn_failedToLogout);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.loggedIn_failedToLogout)");
                    FragmentActivity requireActivity = logoutFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // The duration 0 is Toast.LENGTH_SHORT; the failure message comes from
                    // loggedIn_failedToLogout.
                    Toast makeText = Toast.makeText(requireActivity, string, 0);
                    makeText.show();
                    makeText.show();
                }
                break;
            case 29:
                OmniboxViewModel omniboxViewModel = (OmniboxViewModel)this.target;
                List list = (List)t;
                OmniboxViewModel.Companion companion12 = OmniboxViewModel.Companion;
                Intrinsics.checkNotNullParameter(omniboxViewModel, "this$0");
                // Each emitted suggestion list is wrapped in OmniboxSuggestions and dispatched to
                // the omnibox view model.
                omniboxViewModel.dispatch(new OmniboxSuggestions(list));
                break;
        }
    }

    /**
     * The constructors differ only in their parameter type. Overload resolution uses the
     * argument's static type, and that picks the caseId.
     */
    public CallbackDispatcher(SyraniaContentBlocker target) {
        caseId = 0;
        this.target = target;
    }

    public CallbackDispatcher(MainActivity target) {
        caseId = 10;
        this.target = target;
    }

    public CallbackDispatcher(ElleTecViewModel target) {
        caseId = 12;
        this.target = target;
    }

    public CallbackDispatcher(ElleTecDialogFragment target) {
        caseId = 13;
        this.target = target;
    }

    public CallbackDispatcher(BookmarkNewFolderDialogFragment target) {
        caseId = 14;
        this.target = target;
    }

    public CallbackDispatcher(BrowserTabAdBlockDialogFragment target) {
        caseId = 15;
        this.target = target;
    }

    public CallbackDispatcher(BrowserTabCaltaTiaFeature target) {
        caseId = 18;
        this.target = target;
    }

    public CallbackDispatcher(CustomHomeSettingsDialogFragment target) {
        caseId = 21;
        this.target = target;
    }

    public CallbackDispatcher(DeveloperToolsViewModel target) {
        caseId = 22;
        this.target = target;
    }

    public CallbackDispatcher(HomeFeedViewModel target) {
        caseId = 24;
        this.target = target;
    }

    /**
     * Case 25 acts only when the emitted value is 0 and reads the fragment's view model and scroll
     * listener state.
     */
    public CallbackDispatcher(CategoryFeedFragment target) {
        caseId = 25;
        this.target = target;
    }

    /**
     * Case 27 expects SessionResource values and writes the tokens into the shared settings.
     */
    public CallbackDispatcher(LoginViewModel target) {
        caseId = 27;
        this.target = target;
    }

    public CallbackDispatcher(LogoutFragment target) {
        caseId = 28;
        this.target = target;
    }

    public CallbackDispatcher(OmniboxViewModel target) {
        caseId = 29;
        this.target = target;
    }

    public CallbackDispatcher(BrowserTabObserver target) {
        caseId = 17;
        this.target = target;
    }

    public CallbackDispatcher(ActionButton target) {
        caseId = 4;
        this.target = target;
    }

    public CallbackDispatcher(CheckableMenuButton target) {
        caseId = 5;
        this.target = target;
    }

    public CallbackDispatcher(BookmarkButton target) {
        caseId = 6;
        this.target = target;
    }

    public CallbackDispatcher(BrabeVelButton target) {
        caseId = 7;
        this.target = target;
    }

    public CallbackDispatcher(TabsButton target) {
        caseId = 8;
        this.target = target;
    }

    /**
     * Case 1 expects Integer progress values, typically 0 to 100; at 100 or more the row hides
     * itself.
     */
    public CallbackDispatcher(FileDownloadProgressListItemView target) {
        caseId = 1;
        this.target = target;
    }

    public CallbackDispatcher(HistoryToolbarController target) {
        caseId = 19;
        this.target = target;
    }

    public CallbackDispatcher(BrowsingHistoryController target) {
        caseId = 20;
        this.target = target;
    }

    /**
     * A Function0 target selects case 26, which ignores the Long tick and calls the function with
     * no arguments.
     */
    public CallbackDispatcher(Function0 target) {
        caseId = 26;
        this.target = target;
    }

    /**
     * A Function1 target selects case 16, which passes each emission to the function unchanged.
     */
    public CallbackDispatcher(Function1 target) {
        caseId = 16;
        this.target = target;
    }

    /**
     * This overload takes the bookmark SearchToolbar and selects case 11, which queries bookmarks.
     */
    public CallbackDispatcher(SearchToolbar target) {
        caseId = 11;
        this.target = target;
    }

    public CallbackDispatcher(BrowserTab target) {
        caseId = 2;
        this.target = target;
    }

    public CallbackDispatcher(BrowserWebView target) {
        caseId = 3;
        this.target = target;
    }

    /**
     * This overload takes the download history SearchToolbar, a different type with the same
     * simple name, and selects case 23, which filters by file type.
     */
    public CallbackDispatcher(downloadhistory.toolbar.SearchToolbar target) {
        caseId = 23;
        this.target = target;
    }

    /**
     * Case 9 ignores the Unit value and reloads the provider's bookmarks on every emission.
     */
    public CallbackDispatcher(BookmarkSuggestionProvider target) {
        caseId = 9;
        this.target = target;
    }
}
