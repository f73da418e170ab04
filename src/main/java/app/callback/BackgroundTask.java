/*
 * Wraps one of several background jobs as a Callable: each constructor fixes a kind code and
 * stores its two inputs in target and argument, and call() switches on kind to run that job on the
 * calling thread. The jobs are a cosmetic-filter style lookup, pruning WebView data and thumbnail
 * files for closed tabs, reading a saved tab bundle, writing a history row, merging suggestion
 * lists, fetching remote autocomplete results and a login-library profile request. Each branch
 * casts target and argument back to the types its constructor took, so a task is only valid when
 * built through the matching constructor.
 */
package app.callback;

import ai.syrania.android.engine.internal.SyraniaContentBlocker;
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;
import app.adblock.filter.ContentBlockerEngine;
import app.adblock.filter.CosmeticFiltersStylesCall;
import app.history.BrowsingHistoryRepository;
import app.suggest.SuggestionManager;
import app.suggest2.AutocompleteResult;
import app.suggest2.BaseSuggestionProvider;
import app.tabs.WebViewDataDirectory;
import app.thumbnails.ThumbnailFiles;
import app.util.FileUtils;
import app.util.Wrapper;
import logging.AppLog;
import login.social.NaverLoginProvider;

import android.content.Context;
import android.os.Bundle;

import com.nhn.android.naverlogin.OAuthLogin;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONException;

public final class BackgroundTask implements Callable {
    /**
     * Selects the branch of call(); the constructors set only the values 0 to 7, and 7 is handled
     * by the default branch.
     */
    public final int kind;
    /**
     * What target and argument hold depends on the constructor; the HTTP-call and thumbnail
     * constructors store their first parameter, the call or the list of tab ids, in target.
     */
    public final Object target;
    public final Object argument;

    public BackgroundTask(WebViewDataDirectory webViewDataDirectory, List<String> list) {
        this.kind = 1;
        this.target = webViewDataDirectory;
        this.argument = list;
    }

    public BackgroundTask(WebViewDataDirectory webViewDataDirectory, String string) {
        this.kind = 2;
        this.target = webViewDataDirectory;
        this.argument = string;
    }

    public BackgroundTask(BrowsingHistoryRepository browsingHistoryRepository, BrowsingHistoryEntity browsingHistoryEntity) {
        this.kind = 3;
        this.target = browsingHistoryRepository;
        this.argument = browsingHistoryEntity;
    }

    public BackgroundTask(SuggestionManager suggestionManager, List list) {
        this.kind = 4;
        this.target = suggestionManager;
        this.argument = list;
    }

    /**
     * Kind 5: target is the prepared HTTP call and argument is the provider that parses the
     * response and builds result URLs.
     */
    public BackgroundTask(Call httpCall, BaseSuggestionProvider baseSuggestionProvider) {
        this.kind = 5;
        this.target = httpCall;
        this.argument = baseSuggestionProvider;
    }

    public BackgroundTask(List<String> list, ThumbnailFiles thumbnailFiles) {
        this.kind = 6;
        this.target = list;
        this.argument = thumbnailFiles;
    }

    public BackgroundTask(SyraniaContentBlocker syraniaContentBlocker, String string) {
        this.kind = 0;
        this.target = syraniaContentBlocker;
        this.argument = string;
    }

    public BackgroundTask(Context context, String string) {
        this.kind = 7;
        this.target = context;
        this.argument = string;
    }

    @Override
    public final Object call() throws JSONException, IOException {
        String result = null;
        switch (this.kind) {
            case 0: {
                SyraniaContentBlocker blocker = (SyraniaContentBlocker) this.target;
                String input = (String) this.argument;
                String tag = SyraniaContentBlocker.TAG;
                Intrinsics.checkNotNullParameter(blocker, "this$0");
                blocker.log(Intrinsics.stringPlus("refreshCosmeticFilters: start: ", input));
                // Returns null, not an empty string, when there is no input or no engine, so null
                // means no lookup happened while an empty string means the engine returned no
                // styles.
                if (input == null) return result;
                ContentBlockerEngine engine = blocker.getContentBlockEngine();
                if (engine == null) return result;
                // The lookup is built as a CosmeticFiltersStylesCall and handed to the engine's
                // runLocked, whose returned string becomes the result.
                String styles = engine.runLocked(new CosmeticFiltersStylesCall(engine, input));
                if (styles == null) {
                    styles = "";
                }
                result = styles;
                return result;
            }
            case 1: {
                WebViewDataDirectory webViewDataDirectory = (WebViewDataDirectory) this.target;
                List aliveTabIds = (List) this.argument;
                Intrinsics.checkNotNullParameter(webViewDataDirectory, "this$0");
                Intrinsics.checkNotNullParameter(aliveTabIds, "$aliveTabIds");
                // listFiles returns null when the directory is missing or cannot be read, and that
                // case is treated as nothing to delete.
                File[] files = webViewDataDirectory.getDirectory().listFiles();
                if (files == null) {
                    files = new File[]{};
                }
                // Files are collected first and deleted in a second pass; an entry survives only
                // if its exact name equals a live tab id, so entries t1 and t2 with aliveTabIds
                // [t1] delete only t2. The boolean from delete() is ignored.
                ArrayList<File> unusedFiles = new ArrayList<>();
                for (File file : files) {
                    if (!aliveTabIds.contains(file.getName())) {
                        unusedFiles.add(file);
                    }
                }
                for (File file : unusedFiles) {
                    file.delete();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                WebViewDataDirectory webViewDataDirectory = (WebViewDataDirectory) this.target;
                String tabId = (String) this.argument;
                Intrinsics.checkNotNullParameter(webViewDataDirectory, "this$0");
                Intrinsics.checkNotNullParameter(tabId, "$tabId");
                // A tab's saved bundle lives in a file named exactly by the tab id inside the data
                // directory.
                File file = new File(webViewDataDirectory.getDirectory(), tabId);
                Wrapper wrapper;
                // Any failure, including a missing file, prints the stack trace and yields an
                // empty Wrapper instead of throwing.
                try {
                    FileUtils fileUtils = FileUtils.INSTANCE;
                    Bundle bundle = fileUtils.readBundle(file);
                    wrapper = new Wrapper<Bundle>(bundle);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    wrapper = Wrapper.Companion.empty();
                }
                return wrapper;
            }
            case 3: {
                BrowsingHistoryRepository repository = (BrowsingHistoryRepository) this.target;
                BrowsingHistoryEntity history = (BrowsingHistoryEntity) this.argument;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(history, "$history");
                // Writes through the DAO's upsert-for-today call, then logs the entity's string
                // form.
                repository.dao().upsertHistoryForToday(history);
                AppLog.log(Intrinsics.stringPlus("history inserted: ", (Object)history));
                return Unit.INSTANCE;
            }
            case 4: {
                SuggestionManager manager = (SuggestionManager) this.target;
                List suggestions = (List) this.argument;
                int mode = SuggestionManager.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(suggestions, "$suggestions");
                AppLog.log("mergeResults: current: " + manager.lastSuggestions.size() + ", added: " + suggestions.size());
                // New results are appended to lastSuggestions, so it accumulates across calls; the
                // return is a new list of manager.suggestions followed by lastSuggestions, e.g.
                // suggestions [a, b], lastSuggestions [c] and added [d] give [a, b, c, d].
                manager.lastSuggestions.addAll(suggestions);
                List merged;
                // Only the concatenation holds the lock on manager.suggestions; the addAll above
                // runs before it and outside the lock.
                synchronized (manager.suggestions) {
                    merged = CollectionsKt.plus(manager.suggestions, manager.lastSuggestions);
                }
                return merged;
            }
            case 5: {
                Call requestCall = (Call) this.target;
                BaseSuggestionProvider provider = (BaseSuggestionProvider) this.argument;
                Intrinsics.checkNotNullParameter(requestCall, "$reqCall");
                Intrinsics.checkNotNullParameter(provider, "this$0");
                Object suggestionResults;
                try {
                    // lets the catch below compile; execute() can throw it without declaring it
                    if (false) {
                        throw (InterruptedIOException) null;
                    }
                    // execute() blocks this thread until the response arrives; a null body leaves
                    // result null, which gives an empty list.
                    ResponseBody body = requestCall.execute().body();
                    if (body != null) {
                        result = body.string();
                    }
                    if (result != null) {
                        Iterable suggestions = provider.parseResponse(result);
                        // Presized to the suggestion count when parseResponse returns a
                        // Collection, otherwise to 10; each suggestion becomes an
                        // AutocompleteResult paired with the search URL the provider builds for
                        // it.
                        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(suggestions, 10));
                        suggestionResults = list;
                        for (String suggestion : (Iterable<String>) suggestions) {
                            list.add(new AutocompleteResult(suggestion, provider.buildSearchUrl(suggestion)));
                        }
                    } else {
                        suggestionResults = EmptyList.INSTANCE;
                    }
                }
                catch (InterruptedIOException e) {
                    e.printStackTrace();
                    // Only an interrupted read becomes an empty list; other I/O failures propagate
                    // out of call().
                    suggestionResults = EmptyList.INSTANCE;
                }
                return suggestionResults;
            }
            case 6: {
                Iterable aliveTabIds = (List) this.target;
                ThumbnailFiles thumbnailFiles = (ThumbnailFiles) this.argument;
                ThumbnailFiles.Companion companion = ThumbnailFiles.Companion;
                Intrinsics.checkNotNullParameter(aliveTabIds, "$aliveTabIds");
                Intrinsics.checkNotNullParameter(thumbnailFiles, "this$0");
                // Thumbnail files are named tab id plus ".webp", so tab id abc keeps abc.webp;
                // anything else in the thumbnail directory is selected for deletion.
                ArrayList fileNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(aliveTabIds, 10));
                for (String tabId : (Iterable<String>) aliveTabIds) {
                    Objects.requireNonNull(ThumbnailFiles.Companion);
                    fileNames.add(Intrinsics.stringPlus(tabId, ".webp"));
                }
                // The directory is taken from getValue() on the object getThumbnailDir returns; a
                // null listing counts as an empty directory.
                File[] files = ((File) thumbnailFiles.getThumbnailDir().getValue()).listFiles();
                if (files == null) {
                    files = new File[]{};
                }
                ArrayList<File> unusedFiles = new ArrayList<>();
                for (File file : files) {
                    if (!fileNames.contains(file.getName())) {
                        unusedFiles.add(file);
                    }
                }
                for (File file : unusedFiles) {
                    // Each deletion is guarded on its own, so one failure does not stop the
                    // remaining deletions.
                    try {
                        file.delete();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The logged count is the number of files selected, not the number that delete()
                // actually removed.
                AppLog.log("cleanupUnusedFilesAsync: deleted " + unusedFiles.size() + " files");
                return Unit.INSTANCE;
            }
            default: {
                Context context = (Context) this.target;
                String accessToken = (String) this.argument;
                int mode = NaverLoginProvider.NaverLoginHandler.MODE;
                Intrinsics.checkNotNullParameter(context, "$context");
                // Passes the context, the access token and the provider's profileUrl to the login
                // library's requestApi and returns its result unchanged.
                return OAuthLogin.getInstance().requestApi(context, accessToken, NaverLoginProvider.profileUrl);
            }
        }
    }
}
