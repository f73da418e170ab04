/*
 * Returns the constant's declared name, e.g. "Folder".
 */
@file:JvmName("BookmarkTypeKt")

package ai.syrania.browser.android.data.bookmark

fun BookmarkType.toString(): String {
    return this.name
}
