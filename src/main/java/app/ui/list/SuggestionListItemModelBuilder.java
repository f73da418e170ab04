package app.ui.list;

import app.favicon.FaviconLoader;
import app.suggest.SearchSuggestion;

/**
 * Setters of SuggestionListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface SuggestionListItemModelBuilder {
    SuggestionListItemModelBuilder setSuggestion(SearchSuggestion suggestion);

    SuggestionListItemModelBuilder setFaviconGlideHelper(FaviconLoader faviconGlideHelper);

    SuggestionListItemModelBuilder setIdText(CharSequence idText);

    SuggestionListItemModelBuilder setOnClick(kotlin.jvm.functions.Function1 onClick);

    SuggestionListItemModelBuilder setOnPasteClick(kotlin.jvm.functions.Function1 onPasteClick);
}
