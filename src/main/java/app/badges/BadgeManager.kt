/*
 * Tracks dismissed badges and derives the visible ones. The dismissed set loads lazily from shared
 * settings; dismiss adds to it, clears the visible-set cache, writes the list back and fires
 * change.
 */
package app.badges

import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import events.Event
import app.util.VersionComparator
import logging.AppLog

class BadgeManager(private val sharedSettings: AppSharedSettings) {
    /**
     * Holds the last result of getVisibleBadges; null forces recomputation on the next call.
     */
    private var cachedDismissedBadges: Set<Badge>? = null
    // Dismissed badges are stored as a "/"-separated list of badge names
    private val visibleBadgesLazy = lazy<MutableSet<Badge>> {
        sharedSettings.dismissedBadges
            .split("/")
            .mapNotNull {
                try {
                    Badge.valueOf(it)
                } catch (e: Exception) {
                    // Names that match no badge are skipped rather than failing the load.
                    null
                }
            }
            .toMutableSet()
    }
    val change = Event<Unit>()
    fun getDismissedBadges(): MutableSet<Badge> = visibleBadgesLazy.value

    fun getVisibleBadges(): Set<Badge> {
        return cachedDismissedBadges ?: allBadges.value.filter { !getDismissedBadges().contains(it) }
            .filter {
                // Keeps a badge unless VersionComparator judges its introducedVersion newer than
                // 2.8.0.
                !VersionComparator.isNewerVersion(
                    VersionComparator.extractVersion(it.introducedVersion)!!,
                    VersionComparator.extractVersion("2.8.0")!!,
                )
            }
            .toSet()
            .also { cachedDismissedBadges = it }
    }

    fun dismiss(type: Badge) {
        if (!getDismissedBadges().contains(type)) {
            AppLog.log("dismissBadge: $type")
            getDismissedBadges().add(type)
            // The cache must be cleared so the next getVisibleBadges call excludes the newly
            // dismissed badge.
            cachedDismissedBadges = null
            sharedSettings.dismissedBadges = getDismissedBadges().joinToString("/", transform = { it.name })
            change.fire(Unit)
        }
    }

    fun isBadgeVisible(type: Badge): Boolean {
        return type in getVisibleBadges()
    }

    companion object {
        val allBadges = lazy { Badge.values().toList() }
    }
}
