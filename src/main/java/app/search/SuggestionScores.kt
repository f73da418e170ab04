package app.search

/**
 * Scores of suggestion kinds that no engine computes itself.
 */
internal object SuggestionScores {
    /**
     * Live search-engine autocompletions rank below a direct URL (610), like the cached ones.
     */
    const val GOOGLE_AUTOCOMPLETE = 550
}
