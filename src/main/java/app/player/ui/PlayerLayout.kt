package app.player.ui

/**
 * How long the player controls stay up after a tap before they hide again.
 */
object PlayerLayout {
    /** Playback controls (rewind, fast forward, rate, orientation). */
    const val CONTROLS_TIMEOUT_MS: Long = 3000L

    /** The lock button, shown alone while the player is locked. */
    const val LOCK_TIMEOUT_MS: Long = 2000L
}
