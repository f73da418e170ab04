package analytics2

/**
 * First part of an event name: the screen the event comes from, by its number.
 */
internal fun prefix(screen: Int): String = "screen$screen"

/**
 * Middle part of an event name: the event kind's label, by its code (see [AnalyticsState]).
 */
internal fun kind(code: Int): String = AnalyticsState.of(code).label
