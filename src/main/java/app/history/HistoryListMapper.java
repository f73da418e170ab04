/*
 * Reactive mapping function that turns an emitted list of history entities into the repository's
 * query result, using the limit captured at construction. Both values of kind take the same path:
 * cast to List, null-check owner and list, then delegate to buildQueryResult.
 */
package app.history;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Maps a loaded list of entries to the repository's query result for the stored limit.
public final class HistoryListMapper implements Function<Object, Object> {
    public final int kind;
    public final BrowsingHistoryRepository owner;
    public final int limit;

    public HistoryListMapper(BrowsingHistoryRepository owner, int limit, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public Object apply(Object it) {
        switch (kind) {
            case 0: {
                BrowsingHistoryRepository owner = this.owner;
                int limit = this.limit;
                // The emitted value must be a List; anything else throws ClassCastException here,
                // and a null list fails the check below.
                List entities = (List) it;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(entities, "it");
                return owner.buildQueryResult(entities, limit);
            }
            default: {
                BrowsingHistoryRepository owner = this.owner;
                int limit = this.limit;
                List entities = (List) it;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(entities, "it");
                return owner.buildQueryResult(entities, limit);
            }
        }
    }
}
