package app.search

import org.threeten.bp.Instant

/**
 * A comparator that orders scored histories by their current relevance.
 */
class RelevanceComparator(val now: Instant) : Comparator<SearchableHistory> {
    /**
     * Arguments are reversed so the most relevant history sorts first; relevance is computed again
     * on every comparison.
     */
    override fun compare(lhs: SearchableHistory, rhs: SearchableHistory): Int {
        return rhs.relevance(now).compareTo(lhs.relevance(now))
    }
}
