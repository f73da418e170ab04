/*
 * Runs one of eight background jobs, picked by which constructor built the object. The jobs are:
 * starting a tab's initialization, clearing browsing history, applying content-block filters,
 * deleting the favicon caches, loading the bundled search providers, rebuilding bookmark
 * suggestions, initializing a cache, or logging out through OAuthLogin. Each constructor stores a
 * fixed kind with its target, and call() casts the target back to the type that kind expects, so
 * the two must stay paired. Kinds 1 to 6 return Unit. Kind 0 returns a completion signal for the
 * tab reaching Initialized, and kind 7 returns whatever logoutAndDeleteToken returns.
 */
package app.browser.tab;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import ai.syrania.browser.android.data.bookmark.BookmarkType;
import ai.syrania.browser.android.services.searchprovider.SearchProviderJsonData;
import ai.syrania.browser.android.services.searchprovider.SearchProviderJsonRoot;
import ai.syrania.browser.android.shared.InitializationState;
import ai.syrania.browser.android.ui.logout.LogoutViewModel;

import android.content.Context;
import android.os.Bundle;

import app.adblock.filter.ApplyFiltersAction;
import app.adblock.filter.ContentBlockerEngine;
import app.browser.search.SearchProvider;
import app.browser.search.SearchProviderManager;
import app.cache.CacheInitializer;
import app.callback.CallbackDispatcher;
import app.callback.LoadWebViewStateCallable;
import app.favicon.FaviconManager;
import app.history.BrowsingHistoryRepository;
import app.search.BookmarkSuggestionProvider;
import app.tabs.WebViewDataDirectory;
import app.util.UrlUtils;
import contentblock.ContentBlocker;

import com.nhn.android.naverlogin.OAuthLogin;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Interceptor;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call(), 0 to 7, and is set only by the constructors; kind 7 is served
     * by the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; its runtime type must be the one its paired
     * constructor accepted, or the cast in call() fails.
     */
    public final Object target;

    public BackgroundTask(BrowserTab2 tar) {
        kind = 0;
        target=tar;
    }

    public BackgroundTask(BrowsingHistoryRepository tar) {
        kind = 1;
        target = tar;
    }

    public BackgroundTask(ContentBlocker tar) {
        kind = 2;
        target = tar;
    }

    public BackgroundTask(FaviconManager tar) {
        kind = 3;
        target = tar;
    }

    public BackgroundTask(SearchProviderManager tar) {
        kind = 4;
        target = tar;
    }

    public BackgroundTask(BookmarkSuggestionProvider tar) {
        kind = 5;
        target = tar;
    }

    public BackgroundTask(CacheInitializer o) {
        kind = 6;
        target = o;
    }

    /**
     * Kind 7 has no case label of its own and is handled by the default branch of call().
     */
    public BackgroundTask(Context o) {
        kind = 7;
        target = o;
    }

    @Override
    public Object call() throws Exception {
        switch(kind) {
            case 0: {
                final BrowserTab2 owner =(BrowserTab2)target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only a tab still NotInitialized starts loading. A tab already Initializing or
                // Initialized goes straight to the wait below, so repeated calls do not start a
                // second load.
                if (owner.tabState.getValue() == InitializationState.NotInitialized) {
                    owner.tabState.onNext(InitializationState.Initializing);
                    // A saved bundle counts as ready state, so the tab is marked Initialized at
                    // once with no disk read.
                    Bundle bundle = owner.pendingWebViewState;
                    if (bundle != null) {

                        Timber.Tree logger = Timber.asTree();
                        Timber.tag(owner.logTag);
                        logger.d("webViewState is loaded from the bundle");
                        owner.tabState.onNext(InitializationState.Initialized);
                    }
                    else {

                        // Without a bundle, the state is read from the tab's storage on the io
                        // scheduler and the result goes to CallbackDispatcher. The subscription
                        // joins the tab's disposables so it is disposed along with them.
                        WebViewDataDirectory dir = owner.webViewStateStorage;
                        final String tabId = owner.tabId;
                        Objects.requireNonNull(dir);
                        Intrinsics.checkNotNullParameter(tabId, "tabId");
                        LoadWebViewStateCallable l = new LoadWebViewStateCallable(dir, tabId);
                        Single observable_2 = Single.fromCallable(l).subscribeOn(Schedulers.io());
                        CallbackDispatcher p = new CallbackDispatcher(owner);
                        Consumer p1 = Functions.ON_ERROR_MISSING;
                        Disposable req = observable_2.subscribe(p, p1);
                        CompositeDisposable compo = owner.disposables;
                        Intrinsics.checkParameterIsNotNull(compo, "compositeDisposable");
                        compo.add(req);
                    }
                }

                // The tab state is a BehaviorSubject, so its current value is replayed: a tab
                // already Initialized completes at once. take(1) stops after the first
                // Initialized, and ignoreElements keeps only the completion.
                BehaviorSubject fl = owner.tabState;
                FilterPredicate pred = FilterPredicate.initializedFilter;
                Objects.requireNonNull(fl);
                Observable initializedOnce = fl.filter(pred).take(1L);

                return initializedOnce.ignoreElements();
            }

            case 1: {
                final BrowsingHistoryRepository owner = (BrowsingHistoryRepository)target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Stored history is deleted through the DAO before the repository's cache is
                // cleared; both run on whatever thread calls call().
                owner.dao().deleteAllHistories();
                owner.clearCache();
                Unit obj = Unit.INSTANCE;
                return obj;
            }

            case 2: {
                final ContentBlocker owner_a =(ContentBlocker)target;
                int defaultFlags = ContentBlocker.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(owner_a, "this$0");
                ContentBlockerEngine e = owner_a.getEngine();
                Objects.requireNonNull(e);
                // Filters are applied through runLocked, so the work runs under the engine's own
                // locking rather than on its own.
                e.runLocked(new ApplyFiltersAction(e));
                Unit obj_ = Unit.INSTANCE;
                return obj_;
            }

            case 3: {
                final FaviconManager owner_a =(FaviconManager)target;
                Interceptor cci = FaviconManager.Companion.getCacheControlInterceptor();
                Intrinsics.checkNotNullParameter(owner_a, "this$0");
                // Both directory trees are removed and the boolean results are not checked, so
                // subscribers of the subject are notified even if a deletion was partial.
                FilesKt.deleteRecursively(owner_a.getCacheDir());
                FilesKt.deleteRecursively(owner_a.getFaviconsDir());
                PublishSubject<Unit> sx = owner_a.getSubject();
                Unit unit = Unit.INSTANCE;
                sx.onNext(unit);
                return unit;
            }

            case 4: {
                final SearchProviderManager owner_a =(SearchProviderManager)target;
                Intrinsics.checkNotNullParameter(owner_a, "this$0");
                Context ctx = owner_a.getContext();
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                // Asset path of the bundled provider list inside the app package.
                String s0 = "search_provider/default_providers.json";
                String text = null;
                // Reads the whole asset as UTF-8 text. Any failure is logged and leaves text null
                // instead of being thrown.
                try {
                    InputStream input = ctx.getAssets().open(s0);
                    Intrinsics.checkNotNullExpressionValue(input, "ctx.assets.open(name)");
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader ir = new InputStreamReader(input, charset);
                    // ir is always an InputStreamReader, so the check is false and the reader is
                    // always wrapped with an 8192-character buffer.
                    final BufferedReader br = ((Object) ir instanceof BufferedReader) ? (BufferedReader) (Object) ir : new BufferedReader(ir, 8192);
                    String read;
                    try {
                        read = TextStreamsKt.readText(br);
                    }
                    catch (Throwable t) {
                        // close the reader, keeping the original failure
                        CloseableKt.closeFinally(br, t);
                        throw t;
                    }
                    // The success path closes the reader with no pending failure.
                    CloseableKt.closeFinally(br, null);
                    text = read;
                }
                catch (Exception e) {
                    Timber.Tree d = Timber.asTree();
                    d.e(e, Intrinsics.stringPlus("Failed to read asset: ", s0));
                }

                // If the adapter yields null, an empty root is used instead, so the provider list
                // becomes empty rather than null.
                JsonAdapter adap = (JsonAdapter) owner_a.getProviderJsonAdapter().getValue();
                SearchProviderJsonRoot dat = (SearchProviderJsonRoot) adap.fromJson(text);
                if (dat == null) {
                    dat = new SearchProviderJsonRoot(CollectionsKt.emptyList());
                }

                java.util.List<? extends SearchProviderJsonData> searchProviders = dat.getSearchProviders();

                Iterable iterPre = searchProviders;
                // Each JSON entry becomes one SearchProvider with its id, query URL and icon URL,
                // in source order; the list is presized to the source size.
                java.util.ArrayList collect = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(iterPre, 10));
                Iterator it = iterPre.iterator();
                while (it.hasNext()) {
                    Object thisElement = it.next();
                    SearchProviderJsonData data = (SearchProviderJsonData) thisElement;
                    SearchProvider elem = new SearchProvider(data.getId(), data.getQueryUrl(), data.getIconUrl());
                    collect.add(elem);
                }

                java.util.ArrayList providersColl = collect;
                // Providers are stored before closedListeners emits, so subscribers that read
                // getProviders() see the new list.
                owner_a.setProviders(providersColl);
                PublishSubject<Unit> closeFun = owner_a.getClosedListeners();
                Unit unit = Unit.INSTANCE;
                closeFun.onNext(unit);
                Timber.Tree wuild = Timber.asTree();
                wuild.d(String.valueOf(owner_a.getProviders()));
                return unit;
            }

            case 5: {
                final BookmarkSuggestionProvider owner_a =(BookmarkSuggestionProvider)target;
                int NONE = BookmarkSuggestionProvider.NONE;
                Intrinsics.checkNotNullParameter(owner_a, "this$0");
                // First pass keeps only entries whose type is Bookmark and drops every other
                // BookmarkType value.
                Iterable result = owner_a.getBookmarkManager().getAllBookmarks();
                Iterable iterPre = result;
                java.util.ArrayList collect = new java.util.ArrayList();
                Iterator it = iterPre.iterator();
                while (it.hasNext()) {
                    Object thisElement = it.next();
                    boolean cond = ((BookmarkEntity) thisElement).getType() == BookmarkType.Bookmark;
                    if (cond) {
                        collect.add(thisElement);
                    }
                }

                java.util.ArrayList collect_prev = collect;
                iterPre = (Iterable)collect_prev;
                // Second pass maps each kept entry to a SearchableBookmark holding the raw URL,
                // its normalized form and the name; the result replaces the whole bookmark list.
                collect = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(iterPre, 10));
                it = iterPre.iterator();
                while (it.hasNext()) {
                    Object thisElement = it.next();
                    BookmarkEntity salu = (BookmarkEntity) thisElement;
                    String uname = UrlUtils.INSTANCE.normalizedUri(salu.getUrl());

                    BookmarkSuggestionProvider.SearchableBookmark elem = new BookmarkSuggestionProvider.SearchableBookmark(salu.getUrl(), uname, salu.getName());
                    collect.add(elem);
                }

                java.util.ArrayList providersColl = collect;
                owner_a.setBookmarks(providersColl);

                Unit unit = Unit.INSTANCE;
                return unit;
            }

            case 6: {
                final CacheInitializer owner_a =(CacheInitializer)target;
                Intrinsics.checkNotNullParameter(owner_a, "this$0");
                // Runs initialize synchronously on the thread that calls call().
                owner_a.initialize();
                Unit unit = Unit.INSTANCE;
                return unit;
            }

            default: {
                final Context ctx = (Context)target;
                LogoutViewModel.Companion companion = LogoutViewModel.Companion;
                Intrinsics.checkNotNullParameter(ctx, "$context");
                // Returns the logout result itself rather than Unit, unlike the other branches.
                OAuthLogin oauth = OAuthLogin.getInstance();
                return oauth.logoutAndDeleteToken(ctx);
            }
        }
    }
}
