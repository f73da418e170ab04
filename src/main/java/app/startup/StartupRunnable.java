/*
 * Performs deferred work for the application at startup, with mode choosing between two jobs. Mode
 * 0 fetches a retention scheduler from the app's Koin container and installs it, logging rather
 * than rethrowing any exception. Other modes register five suggestion engines on one lazily
 * fetched suggestion manager, start a search-provider task on the RxJava IO scheduler, report the
 * ad filter level, and launch a coroutine that loads bookmarks. Those steps run in sequence on the
 * calling thread, and an exception at any step skips the ones after it.
 */
package app.startup;

import ixtalio.FilterRetentionScheduler;
import ai.syrania.browser.android.app.SyraniaApp;
import analytics.AdFilterAnalytics;
import app.bookmark2.BookmarkRepository;
import bookmarks.LoadBookmarksBlock;
import logging.AppLog;
import app.search.BookmarkSuggestionProvider;
import app.search.BrowsingHistorySuggestions;
import app.search.SearchQuerySuggestions;
import app.search.SearchSuggestionProvider;
import app.search.UrlSuggestionProvider;
import app.browser.search.SearchProviderManager;
import app.suggest.SuggestionEngine;
import app.suggest.SuggestionManager;
import app.browser.tab.BackgroundTask;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class StartupRunnable implements Runnable {
    // 0 installs the filter retention worker, any other value runs the remaining startup work
    public final int mode;
    /**
     * Application whose Koin container supplies every dependency resolved in run().
     */
    public final SyraniaApp app;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SyraniaApp this$0 = app;
                SyraniaApp.Companion companion = SyraniaApp.Companion;
                // Throws NullPointerException if the runnable was built with a null app.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                try {
                    // Resolution and installation share one try block, so a missing Koin
                    // definition or an install failure is logged and run() returns normally.
                    FilterRetentionScheduler filterRetentionScheduler = (FilterRetentionScheduler) ComponentCallbackExtKt.getKoin(this$0)
                            .get(Reflection.getOrCreateKotlinClass(FilterRetentionScheduler.class), null, null);
                    filterRetentionScheduler.tryInstall();
                } catch (Exception e) {
                    AppLog.error(e, "Failed to install filter retention notification worker");
                }
                break;
            default:
                SyraniaApp this$02 = app;
                SyraniaApp.Companion companion2 = SyraniaApp.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The lazy wrapper resolves the SuggestionManager on the first getValue() and
                // returns that same instance on each later call, so all five engines go to one
                // manager.
                Lazy lazyWrapper = (Lazy) LazyKt.lazy(new LazyKoinInjector<SuggestionManager>(this$02, null, null));
                SuggestionManager suggestionManager = (SuggestionManager) lazyWrapper.getValue();
                // Every engine is a fresh Koin lookup cast to SuggestionEngine, so a provider type
                // not implementing it fails here with ClassCastException and stops the rest of
                // startup.
                suggestionManager.registerEngine("autocomplete", (SuggestionEngine) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(SearchSuggestionProvider.class), null, null));
                SuggestionManager suggestionManager2 = (SuggestionManager) lazyWrapper.getValue();
                suggestionManager2.registerEngine("simple_search", (SuggestionEngine) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(SearchQuerySuggestions.class), null, null));
                SuggestionManager suggestionManager3 = (SuggestionManager) lazyWrapper.getValue();
                suggestionManager3.registerEngine("history", (SuggestionEngine) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(BrowsingHistorySuggestions.class), null, null));
                SuggestionManager suggestionManager4 = (SuggestionManager) lazyWrapper.getValue();
                suggestionManager4.registerEngine("bookmark", (SuggestionEngine) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(BookmarkSuggestionProvider.class), null, null));
                SuggestionManager suggestionManager5 = (SuggestionManager) lazyWrapper.getValue();
                suggestionManager5.registerEngine("direct", (SuggestionEngine) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(UrlSuggestionProvider.class), null, null));
                SearchProviderManager searchProviderManager = (SearchProviderManager) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(SearchProviderManager.class), null, null);
                // A null lookup throws NullPointerException, ending run() before the background
                // task, analytics report and bookmark load.
                if (searchProviderManager == null) {
                    throw null;
                }
                BackgroundTask backgroundTask = new BackgroundTask(searchProviderManager);
                // Completable.fromCallable defers the BackgroundTask until subscription, and
                // subscribeOn moves that work onto the shared RxJava IO pool.
                Completable subscribeOn = Completable.fromCallable(backgroundTask).subscribeOn(Schedulers.io());
                Intrinsics.checkNotNullExpressionValue(subscribeOn, "fromCallable {\n         …scribeOn(Schedulers.io())");
                // Subscription starts the callable on an IO thread and returns at once; the
                // analytics report that follows runs on the calling thread.
                subscribeOn.subscribe();
                ((AdFilterAnalytics) ComponentCallbackExtKt.getKoin(this$02)
                        .get(Reflection.getOrCreateKotlinClass(AdFilterAnalytics.class), null, null))
                        .reportAdFilterLevel();
                // The app component must be non-null; a null value throws NullPointerException
                // before the coroutine is launched.
                BookmarkRepository bookmarkStartupViewModel = this$02.getAppComponent();
                if (bookmarkStartupViewModel == null) {
                    throw null;
                }
                // GlobalScope with CoroutineStart.DEFAULT schedules the bookmark load immediately,
                // tied to no lifecycle, so it keeps running after run() returns.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBookmarksBlock(bookmarkStartupViewModel));
                break;
        }
    }

    public StartupRunnable(SyraniaApp app, int mode) {
        this.mode = mode;
        this.app = app;
    }
}
