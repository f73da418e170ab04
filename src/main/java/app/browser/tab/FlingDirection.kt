package app.browser.tab

/** Describes the direction of a native fling interaction. */
enum class FlingDirection {
    FlingUp,
    /**
     * Only vertical flings are represented.
     */
    FlingDown
}
