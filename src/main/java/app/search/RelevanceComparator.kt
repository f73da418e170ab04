package app.search

import xm.f_2

/**
 * A comparator that orders scored histories by their current relevance.
 */
class RelevanceComparator(val now: f_2) : Comparator<SearchableHistory> {
    /**
     * Arguments are reversed so the most relevant history sorts first; relevance is computed again
     * on every comparison.
     */
    override fun compare(lhs: SearchableHistory, rhs: SearchableHistory): Int {
        return rhs.relevance(now).compareTo(lhs.relevance(now))
    }
}
