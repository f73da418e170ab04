package app.suggest;

import ai.a0_2;

import app.callback.ResultsCallable;

import app.lorsanix.BookmarkTaskLambda;

import dh.h_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mi.i_2;

import oh.o_2;
import oh.p_2;
import oh.t_2;
import oh.u_2;
import oh.w_2;

/**
 * kind 0 maps a query to a merged stream of suggestions from every engine; any other kind wraps a
 * result list in a deferred callable.
 */
public final class SuggestionMapper implements hh.f_2 {
    public final int kind;
    public final SuggestionManager owner;

    public SuggestionMapper(SuggestionManager suggestionManager, int i) {
        this.kind = i;
        this.owner = suggestionManager;
    }

    @Override
    public final Object c(Object obj) {
        int i = this.kind;
        if (i == 0) {
            SuggestionManager owner = this.owner;
            SearchSuggestionQuery query = (SearchSuggestionQuery) obj;
            Objects.requireNonNull(owner);
            hn.a_2.a.a(i_2.j("fetchSuggestionsAsync: ", query));
            // An empty query skips all engines and returns a single empty result.
            if (query.text.length() == 0) {
                return new t_2(a0_2.f);
            }
            ArrayList arrayList = new ArrayList();
            Iterator<Map.Entry<String, SuggestionEngine>> it = owner.engines.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SuggestionEngine> next = it.next();
                String key = next.getKey();
                h_2 source = next.getValue().observeSuggestions(query);
                Objects.requireNonNull(source);
                // Each engine's stream falls back to an empty value on error, so one failing
                // engine does not end the merged stream.
                h_2 u = new w_2(source, new jh.a_2.g_2(a0_2.f)).u(wh.a_2.c);
                // Tags each engine's results with its map key.
                BookmarkTaskLambda bookmarkTaskLambda = new BookmarkTaskLambda(owner, key);
                arrayList.add(new u_2(u, bookmarkTaskLambda));
            }
            // Merges with no concurrency limit, so every engine runs at once.
            h_2 i3 = new p_2(arrayList).i(jh.a_2.a, false, Integer.MAX_VALUE);
            i_2.d(i3, "merge(jobs)");
            return i3;
        } else {
            SuggestionManager owner2 = this.owner;
            List list = (List) obj;
            Objects.requireNonNull(owner2);
            return new o_2(new ResultsCallable(owner2, list));
        }
    }
}
