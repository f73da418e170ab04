package app.search;

import java.util.Comparator;

import org.threeten.bp.Instant;

/**
 * Orders histories by their relevance at a reference time, most relevant first; ties keep their
 * order.
 */
public final class HistoryComparator implements Comparator<SearchableHistory> {
    private final Instant now;

    public HistoryComparator(Instant now) {
        this.now = now;
    }

    @Override
    public int compare(SearchableHistory lhs, SearchableHistory rhs) {
        return Float.compare(rhs.relevance(now), lhs.relevance(now));
    }
}
