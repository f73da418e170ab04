/*
 * RxJava mapping function whose kind picks between two transforms for a SuggestionManager. Kind 0
 * turns a SearchSuggestionQuery into one merged Observable that fans the query out to every engine
 * in owner.engines. Any other kind wraps the received List in a BackgroundTask run through
 * Observable.fromCallable.
 */
package app.suggest;

import app.callback.BackgroundTask;

import app.lorsanix.BookmarkTaskLambda;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class SuggestionMapper implements Function {
    public final int kind;
    public final SuggestionManager owner;

    public SuggestionMapper(SuggestionManager suggestionManager, int i) {
        this.kind = i;
        this.owner = suggestionManager;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        if (i == 0) {
            SuggestionManager owner = this.owner;
            SearchSuggestionQuery query = (SearchSuggestionQuery) obj;
            Objects.requireNonNull(owner);
            Timber.d(Intrinsics.stringPlus("fetchSuggestionsAsync: ", query));
            // Empty query text yields a single empty list without asking any engine.
            if (query.getText().length() == 0) {
                return Observable.just(CollectionsKt.emptyList());
            }
            ArrayList arrayList = new ArrayList();
            Iterator<Map.Entry<String, SuggestionEngine>> it = owner.engines.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SuggestionEngine> next = it.next();
                String key = next.getKey();
                Observable source = next.getValue().observeSuggestions(query);
                Objects.requireNonNull(source);
                // An engine's error becomes an empty list, so one failing engine does not end the
                // merged stream. Subscribing on the io scheduler lets the engines run
                // concurrently.
                Observable u = source.onErrorReturnItem(CollectionsKt.emptyList()).subscribeOn(Schedulers.io());
                BookmarkTaskLambda bookmarkTaskLambda = new BookmarkTaskLambda(owner, key);
                arrayList.add(u.map(bookmarkTaskLambda));
            }
            // flatMap with the identity function and Integer.MAX_VALUE concurrency subscribes to
            // every job at once and emits each engine's result as soon as it arrives. For example,
            // two engines produce two emissions, in whichever order they finish.
            Observable i3 = Observable.fromIterable(arrayList).flatMap(Functions.identity(), false, Integer.MAX_VALUE);
            Intrinsics.checkNotNullExpressionValue(i3, "merge(jobs)");
            return i3;
        } else {
            SuggestionManager owner2 = this.owner;
            List list = (List) obj;
            Objects.requireNonNull(owner2);
            // fromCallable defers the BackgroundTask until subscription and emits its return
            // value.
            return Observable.fromCallable(new BackgroundTask(owner2, list));
        }
    }
}
