/*
 * A folder's id and display name for breadcrumb navigation; ROOT is the top level.
 */
package app.bookmark2

data class BookmarkFolderBreadCrumb(val id: String, val name: String) {

  companion object {
    val ROOT = BookmarkFolderBreadCrumb("ROOT_FOLDER", "BookmarkEntity")
  }
}
