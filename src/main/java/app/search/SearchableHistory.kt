package app.search

import kotlin.math.max
import kotlin.math.pow
import org.threeten.bp.Instant

/**
 * Represents a container for all the fields in a history that can have a query applied to them.
 */
data class SearchableHistory(
    val url: String,
    val originalUrl: String,
    val strippedUrl: String,
    val strippedOriginalUrl: String,
    val title: String,
    val visitCount: Int,
    val typedCount: Int,
    val lastVisitedTime: Instant
) {
    fun relevance(now: Instant): Float {
        // Rarely visited and never typed histories get a minimal relevance
        if (visitCount < 3 && typedCount <= 0) return 0.01f

        // Find the age of the most recent visit in days
        val age = (max(now.epochSecond - lastVisitedTime.epochSecond, 0L) / 86400).toInt()
        // For less important histories, fast falloff
        if (visitCount < 4 && age > 3) return 0f

        // Age relevance halves every 60 days; visit relevance grows with visits and typed counts (typed weigh double)
        val ageRelevance = 0.5f.pow(age / 60f).coerceIn(0f, 1f)
        // Example: 10 visits and 5 typed gives (10 + 10) / 50 = 0.4; at 60 days old this is halved
        // to 0.2.
        val visitsRelevance=  ((visitCount * 1.0f + typedCount * 2.0f) / 50f).coerceIn(0f, 1f)
        return ageRelevance * visitsRelevance
    }
}
