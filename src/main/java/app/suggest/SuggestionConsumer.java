/*
 * RxJava consumer whose kind picks one of two actions on a SuggestionManager. Kind 0 clears
 * lastSuggestions when a query arrives, and any other kind passes the received list to
 * publishResults.
 */
package app.suggest;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionConsumer implements Consumer {
    public final int kind;
    public final SuggestionManager owner;

    public SuggestionConsumer(SuggestionManager suggestionManager, int i) {
        this.kind = i;
        this.owner = suggestionManager;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            SuggestionManager owner = this.owner;
            // For kind 0, the cast throws ClassCastException if the item is not a
            // SearchSuggestionQuery.
            SearchSuggestionQuery query = (SearchSuggestionQuery) obj;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.lastSuggestions.clear();
        } else {
            this.owner.publishResults((List) obj);
        }
    }
}
