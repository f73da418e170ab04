/*
 * Listener told which bookmark entity the user chose from the list.
 */
package app.bookmark.state

import ai.syrania.browser.android.data.bookmark.BookmarkEntity

interface BookmarkEntityCallback {
    fun onEntityChosen(entity: BookmarkEntity)
}
