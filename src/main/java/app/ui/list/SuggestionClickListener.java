/*
 * Forwards a suggestion row's click to one of two callbacks chosen by kind: 0 calls the row's
 * click callback and any other value calls its paste callback, each with the row's current
 * suggestion. Callbacks are read at click time, and a null callback makes the click do nothing.
 */
package app.ui.list;

import android.view.View;

import app.suggest.SearchSuggestion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionItemView row;
    public final int kind;

    @Override
    public final void onClick(View v) {

        switch (kind) {
        case 0:
            Function1<SearchSuggestion, Unit> onClick = row.getOnClick();
            if (onClick != null) {
                onClick.invoke(row.getSuggestion());
            }
            break;

        default:
            Function1<SearchSuggestion, Unit> onPasteClick = row.getOnPasteClick();
            if (onPasteClick != null) {
                onPasteClick.invoke(row.getSuggestion());
            }
            break;

        }
    }

    public SuggestionClickListener(SuggestionItemView row, int kind) {
        this.row = row;
        this.kind = kind;

    }

}
