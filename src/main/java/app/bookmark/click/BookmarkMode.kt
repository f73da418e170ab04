/*
 * Names the three toolbar modes the bookmark screen switches between.
 */
package app.bookmark.click

enum class BookmarkMode { Default, Search, Edit }
