/*
 * Packs seven unrelated one-argument mappings into one Transform. Each constructor stores a target
 * object and a case number, and transform switches on that number to cast the target and the input
 * and run the matching step. The cases cover download progress for a list item, filtering
 * bookmarks by excluded id, merging browsing history rows by URL hash, caching and trimming
 * autocomplete results, and turning a bookmark or a lookup key into an RxJava source. The target
 * is fixed at construction, so one instance always runs the same case.
 */
package app.ui.list;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;
import ai.syrania.browser.android.services.apiservice.apis.ApiTask;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel;
import ai.syrania.browser.android.ui.homefeed.HomeShortcutsViewModel;
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewModel;

import android.content.Context;

import app.suggest2.AutocompleteResult;
import app.extensions.DownloadManagerExtensionsKt;
import functions2.Transform;
import app.history.BrowsingHistoryInfo;
import app.history.BrowsingHistoryRepository;
import io.reactivex.Single;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.search.SearchSuggestionProvider;
import org.threeten.bp.Instant;
import app.util.ContextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ViewModelTransform implements Transform {
    /**
     * Selects the branch in transform; the constructors set only values 0 to 6, and any other
     * value would take the default branch.
     */
    public final int caseIndex;
    public final Object target;
    public ViewModelTransform(ShortcutsViewModel viewModel) {
        caseIndex = 6;
        this.target = viewModel;
    }
    public ViewModelTransform(BookmarkEditViewModel viewModel) {
        caseIndex = 4;
        this.target = viewModel;
    }
    public ViewModelTransform(HomeShortcutsViewModel viewModel) {
        caseIndex = 5;
        this.target = viewModel;
    }

    public ViewModelTransform(BrowsingHistoryRepository browsingHistoryRepository) {
        caseIndex = 2;
        this.target = browsingHistoryRepository;
    }
    public ViewModelTransform(FileDownloadProgressListItemView file) {
        caseIndex = 0;
        this.target = file;
    }

    public ViewModelTransform(List list) {
        caseIndex = 1;
        this.target = list;
    }

    public ViewModelTransform(SearchSuggestionProvider provider) {
        caseIndex = 3;
        this.target = provider;
    }

    @Override
    public final Object transform(Object object) {
        switch (caseIndex) {
            case 0:
                FileDownloadProgressListItemView itemView = (FileDownloadProgressListItemView) target;
                // The incoming value is only cast; progress is read afresh from the download
                // manager on each call.
                Long l = (Long) object;
                Context context = itemView.getContext();
                // Progress is looked up by the item view's download id through the manager
                // obtained from its context, then narrowed to int.
                return (int) DownloadManagerExtensionsKt.getDownloadProgress(ContextUtils.getDownloadManager(context), itemView.getFileDownloadId());
            case 1:
                // Keeps, in input order, the bookmarks whose id is not in the target list; for
                // example, excluded ids [3] and input ids [1, 3, 5] give [1, 5].
                List excludedFolderList = (List) target;
                Iterable iterable = (List) object;
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    if (!excludedFolderList.contains(((BookmarkEntity) obj).getId())) {
                        arrayList.add(obj);
                    }
                }
                return arrayList;
            case 2:
                BrowsingHistoryRepository browsingHistoryRepository = (BrowsingHistoryRepository) target;
                List list = (List) object;
                // LinkedHashMap keeps URL hashes in the order they first appear in the input.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Object next : list) {
                    String urlHash = ((BrowsingHistoryEntity) next).getUrlHash();
                    Object historyInfo = linkedHashMap.get(urlHash);
                    if (historyInfo == null) {
                        // A hash seen for the first time starts with zero counts and this row's
                        // visit time, so the comparison below is not greater and keeps these
                        // values.
                        historyInfo = new BrowsingHistoryInfo(((BrowsingHistoryEntity) next).getUrl(), ((BrowsingHistoryEntity) next).getOriginalUrl(), ((BrowsingHistoryEntity) next).getTitle(), 0, 0, ((BrowsingHistoryEntity) next).getVisitedTime());
                    }
                    BrowsingHistoryInfo historyInfo2 = (BrowsingHistoryInfo) historyInfo;
                    Instant visitedTime = ((BrowsingHistoryEntity) next).getVisitedTime();
                    Instant visitedTime2 = historyInfo2.getLastVisitedTime();
                    boolean isNotNewer = true;
                    // Only a strictly later visit replaces the original URL and last visit time;
                    // ties keep the existing values.
                    if (visitedTime.compareTo(visitedTime2) > 0) {
                        isNotNewer = false;
                    }
                    if (!isNotNewer) {
                        historyInfo2.setOriginalUrl(((BrowsingHistoryEntity) next).getOriginalUrl());
                        Instant visitedTime3 = ((BrowsingHistoryEntity) next).getVisitedTime();
                        historyInfo2.setLastVisitedTime(visitedTime3);
                    }
                    int visitCount = historyInfo2.getVisitCount();
                    // Counts accumulate across rows; two rows with visit counts 2 and 3 for the
                    // same hash give 5.
                    historyInfo2.setVisitCount(visitCount + ((BrowsingHistoryEntity) next).getVisitCount());
                    int typedCount = historyInfo2.getTypedCount();
                    historyInfo2.setTypedCount(typedCount + ((BrowsingHistoryEntity) next).getTypedCount());
                    linkedHashMap.put(urlHash, historyInfo2);
                }
                // The repository's cache gets a map built by toMap from the merged entries, while
                // the caller receives the LinkedHashMap itself.
                browsingHistoryRepository.historyCache = MapsKt.toMap(linkedHashMap);
                return linkedHashMap;
            case 3:
                SearchSuggestionProvider searchSuggestionProvider = (SearchSuggestionProvider) target;
                List<AutocompleteResult> list2 = (List) object;
                // Clearing, refilling and stamping the time happen under the list's lock, so code
                // that also synchronizes on it sees either the old list or the new one.
                synchronized (searchSuggestionProvider.cachedSuggestions) {
                    searchSuggestionProvider.cachedSuggestions.clear();
                    searchSuggestionProvider.cachedSuggestions.addAll(list2);
                    searchSuggestionProvider.lastQueryTime = System.currentTimeMillis();
                }
                // The cache keeps every result, but only the first five are converted; eight
                // results give eight cached and five returned.
                Iterable limitedResults = CollectionsKt.take(list2, 5);
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(limitedResults, 10));
                Iterator it = limitedResults.iterator();
                while (it.hasNext()) {
                    arrayList3.add(searchSuggestionProvider.toSearchSuggestion((AutocompleteResult) it.next(), 600));
                }
                return arrayList3;
            case 4:
                BookmarkEditViewModel bookmarkEditViewModel = (BookmarkEditViewModel) target;
                BookmarkEntity bookmarkEntity = (BookmarkEntity) object;
                // Single.create defers the ApiTask work until something subscribes.
                return Single.create(new ApiTask(bookmarkEntity, bookmarkEditViewModel));
            case 5:
                HomeShortcutsViewModel homeShortcutsViewModel = (HomeShortcutsViewModel) target;
                String str = (String) object;
                // Looks the key up through the bookmark manager and exposes the result as an
                // Observable.
                return homeShortcutsViewModel.getBookmarkManager().get(str).toObservable();
            // Case 6 has the same shape as case 5 but uses the shortcuts view model's bookmark
            // manager.
            default: // 6
                ShortcutsViewModel shortcutsViewModel = (ShortcutsViewModel) target;
                String str2 = (String) object;
                return shortcutsViewModel.getBookmarkManager().get(str2).toObservable();

        }
    }
}
