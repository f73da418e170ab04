/*
 * Keeps a suggestions object's shared history list in step with browsing history events. Kind 0
 * asks it to reload, kind 1 upserts one entry keyed by URL, and any other kind replaces the whole
 * list with a sorted, capped copy of a full history list. Both writing paths lock on the histories
 * list itself, so other code that touches the list must hold the same lock.
 */
package app.search;

import app.history.BrowsingHistoryInfo;
import functions2.ThrowingConsumer;
import logging.AppLog;
import kotlin.collections.CollectionsKt;
import org.threeten.bp.Instant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HistoryUpdater implements ThrowingConsumer {
    public final int kind;
    public final BrowsingHistorySuggestions owner;

    public HistoryUpdater(BrowsingHistorySuggestions owner2, int kind) {
        this.kind = kind;
        this.owner = owner2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BrowsingHistorySuggestions suggestions = this.owner;
                suggestions.loadHistories();
                return;
            }
            case 1: {
                BrowsingHistorySuggestions suggestions = this.owner;
                BrowsingHistoryInfo info = (BrowsingHistoryInfo) obj;
                SearchableHistory item = BrowsingHistorySuggestions.Companion.fromEntry(info);
                synchronized (suggestions.histories) {
                    // An existing entry with the same key is replaced by the new one at the end.
                    Iterator<SearchableHistory> iterator = suggestions.histories.iterator();
                    // Linear search for the first entry whose URL equals the new one;
                    // Objects.equals lets two null URLs match. For [a, b, c] and a new b, index
                    // ends at 1, giving [a, c, b].
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects.equals(iterator.next().getUrl(), item.getUrl())) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        suggestions.histories.remove(index);
                    }
                    suggestions.histories.add(item);
                    AppLog.log("updateHistory: " + item.getUrl());
                    return;
                }
            }
            default: {
                BrowsingHistorySuggestions suggestions = this.owner;
                Iterable iterable = (List) obj;
                BrowsingHistorySuggestions.Companion companion = BrowsingHistorySuggestions.Companion;
                // The size hint is the list's size when it is a Collection, else 10.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (BrowsingHistoryInfo info : (Iterable<BrowsingHistoryInfo>) iterable) {
                    list.add(companion.fromEntry(info));
                }
                synchronized (suggestions.histories) {
                    // Clearing before adding leaves no stale entries, and readers holding the same
                    // lock never see the list half filled.
                    suggestions.histories.clear();
                    // One instant is taken so that every comparison in this sort uses the same
                    // reference time.
                    Instant reference = Instant.now();
                    // Sorted, then capped at 4000 entries.
                    List sorted = CollectionsKt.take(CollectionsKt.sortedWith(list, new HistoryComparator(reference)), 4000);
                    suggestions.histories.addAll(sorted);
                    AppLog.log("histories are updated: " + sorted.size());
                }
                return;
            }
        }
    }
}
