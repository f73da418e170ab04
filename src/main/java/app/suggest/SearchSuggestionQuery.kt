/*
 * Pairs the typed text with whether inline autocomplete is suppressed.
 */
package app.suggest

data class SearchSuggestionQuery(
    val text: String,
    val preventInlineAutocomplete: Boolean,
)
