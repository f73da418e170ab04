/*
 * Lists the kinds of content a browser tab can show.
 */
package app.browser.ui

enum class TabContentType {
    HomeFeed,
    Browser,
    PageError,
    FindInPage,
}
