package app.history

import xm.f_2

/**
 * Holds one url's accumulated visit and typed counts plus its most recent title.
 */
data class BrowsingHistoryInfo (
        var url: String,
        var originalUrl: String,
        var title: String,
        var typedCount: Int = 0,
        var visitCount: Int = 0,
        var lastVisitedTime: f_2 = f_2.M()
)
