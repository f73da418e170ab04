/*
 * Callback for reacting to a tapped folder breadcrumb.
 */
package app.bookmark.breadcrumb

import app.bookmark2.BookmarkFolderBreadCrumb

interface BreadcrumbDelegate {
    fun onBreadcrumbClick(breadcrumb: BookmarkFolderBreadCrumb)
}
