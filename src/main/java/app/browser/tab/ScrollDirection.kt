/*
 * Two directions of a scroll: up or down.
 */
package app.browser.tab

enum class ScrollDirection {
    ScrollUp,
    ScrollDown
}
