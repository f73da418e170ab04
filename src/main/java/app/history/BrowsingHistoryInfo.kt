/*
 * One url's mutable history record. Its counts start at zero, and its last visit defaults to the
 * creation time.
 */
package app.history

import org.threeten.bp.Instant

data class BrowsingHistoryInfo (
        var url: String,
        var originalUrl: String,
        var title: String,
        var typedCount: Int = 0,
        var visitCount: Int = 0,
        var lastVisitedTime: Instant = Instant.now()
)
