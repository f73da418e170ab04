/*
 * Consumer whose action code picks one of two behaviors against a shared omnibox fragment. Action
 * 0 takes a suggestion query result, stores the suggestions on the fragment, may show an inline
 * autocomplete suffix from the first suggestion, redraws and scrolls the list to the top before
 * its next draw. Any other action takes a TextInput and selects the first stored suggestion. The
 * second action reads the suggestions list written by the first.
 */
package app.omnibox.callbacks;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment;
import ai.syrania.browser.android.widgets.TextInput;

import android.view.View;

import com.airbnb.epoxy.EpoxyRecyclerView;


import functions2.ThrowingConsumer;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.suggest.SearchSuggestion;
import app.suggest.SuggestionManager;

import androidx.core.view.OneShotPreDrawListener;

public final class OmniboxUpdateCallback implements ThrowingConsumer {
    public final int action;
    public final OmniboxFragment fragment;

    public OmniboxUpdateCallback(OmniboxFragment omniboxFragment, int i) {
        this.action = i;
        this.fragment = omniboxFragment;
    }

    @Override // functions2.ThrowingConsumer
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                OmniboxFragment omniboxFragment = this.fragment;
                SuggestionManager.Events.OnQueryResultEventArgs onQueryResultEventArgs = (SuggestionManager.Events.OnQueryResultEventArgs) obj;
                OmniboxFragment.Companion companion = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment, "this$0");
                // Stored before any autocomplete check, so later selection sees these suggestions
                // even when autocomplete is skipped.
                omniboxFragment.suggestions = onQueryResultEventArgs.getSuggestions();
                // When inline autocomplete is prevented, the suggestions are still stored, redrawn
                // and scrolled.
                if (!omniboxFragment.preventInlineAutocomplete) {
                    SearchSuggestion searchSuggestion = (SearchSuggestion) CollectionsKt.firstOrNull((List) omniboxFragment.suggestions);
                    if (searchSuggestion != null) {
                        View view = omniboxFragment.getToolbar();
                        if (view != null && ((TextInput) view.findViewById(R.id.urlText)) != null) {
                            // A suggestion that cannot be default clears any autocomplete by
                            // passing an empty suffix after the user's text.
                            if (!searchSuggestion.getCanBeDefault()) {
                                ((TextInput) view.findViewById(R.id.urlText)).setAutocomplete(omniboxFragment.lastUserText, "");
                            } else {
                                String text = ((TextInput) view.findViewById(R.id.urlText)).getText();
                                String str = searchSuggestion.getInline();
                                // Without inline text the current text is used, lengths are equal
                                // and no suffix is offered.
                                if (str == null) {
                                    str = text;
                                }
                                // Example: text "git" and inline "github.com" give the suffix
                                // "hub.com", from index 3 to 10.
                                if (text.length() < str.length()) {
                                    CharSequence charSequenceSubSequence = str.subSequence(text.length(), str.length());
                                    // lastHasAutocomplete stops a second suffix from being applied
                                    // once one is shown; this branch sets it but never clears it.
                                    if (charSequenceSubSequence.length() > 0 && !omniboxFragment.lastHasAutocomplete) {
                                        ((TextInput) view.findViewById(R.id.urlText)).setAutocomplete(omniboxFragment.lastUserText, charSequenceSubSequence);
                                        omniboxFragment.lastHasAutocomplete = true;
                                    }
                                }
                            }
                        }
                    }
                }
                omniboxFragment.postInvalidate();
                EpoxyRecyclerView recyclerView = omniboxFragment.getRecyclerView();
                // The one-shot listener scrolls once, just before the next draw, when the new
                // suggestions have been laid out.
                OneShotPreDrawListener.add(recyclerView, new ScrollToTopRunnable(recyclerView, omniboxFragment));
                break;
            default:
                OmniboxFragment omniboxFragment2 = this.fragment;
                TextInput textInput = (TextInput) obj;
                OmniboxFragment.Companion companion2 = OmniboxFragment.Companion;
                Intrinsics.checkNotNullParameter(omniboxFragment2, "this$0");
                // The TextInput argument is not used; firstOrNull passes null to
                // onSuggestionSelected when there are no suggestions.
                omniboxFragment2.onSuggestionSelected(CollectionsKt.firstOrNull(omniboxFragment2.suggestions));
                break;
        }
    }
}
