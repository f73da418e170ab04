/*
 * Declares three home feed modes; their declaration order fixes the ordinals 0, 1 and 2.
 */
package ai.syrania.browser.android.ui.homefeed

enum class HomeFeedMode {
    First,
    Basic,
    Blend
}
