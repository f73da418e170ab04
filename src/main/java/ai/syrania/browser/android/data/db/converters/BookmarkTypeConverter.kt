/*
 * Lets Room store BookmarkType values as their enum names and read them back.
 */
package ai.syrania.browser.android.data.db.converters

import ai.syrania.browser.android.data.bookmark.BookmarkType
import androidx.room.TypeConverter

class BookmarkTypeConverter {
	@TypeConverter
	fun bookmarkTypeToString(value: BookmarkType) = value.name

	/**
	 * Unknown names fall back to Bookmark instead of throwing.
	 */
	@TypeConverter
	fun stringToBookmarkType(value: String) = BookmarkType.values().firstOrNull { it.name == value } ?: BookmarkType.Bookmark
}
