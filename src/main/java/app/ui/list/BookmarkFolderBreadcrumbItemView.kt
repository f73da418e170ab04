package app.ui.list

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.breadcrumb.Breadcrumb
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.bookmark.breadcrumb.BreadcrumbDelegate
import app.bookmark2.BookmarkFolderBreadCrumb

/**
 * A list row holding the folder path of the bookmark screen as a breadcrumb bar.
 */
class BookmarkFolderBreadcrumbItemView(context: Context) : FrameLayout(context) {

    private var onClickBreadcrumb: ((BookmarkFolderBreadCrumb) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_bookmark_folder_breadcrumb_item, this)
        // The delegate reads the callback at click time, so a later setOnClickBreadcrumb applies.
        findViewById<Breadcrumb>(R.id.breadcrumb).setDelegate(object : BreadcrumbDelegate {
            override fun onBreadcrumbClick(breadcrumb: BookmarkFolderBreadCrumb) {
                onClickBreadcrumb?.invoke(breadcrumb)
            }
        })
    }

    fun setBreadcrumb(breadcrumbs: List<BookmarkFolderBreadCrumb>?) {
        findViewById<Breadcrumb>(R.id.breadcrumb).setBreadcrumbList(breadcrumbs ?: emptyList())
    }

    fun setOnClickBreadcrumb(onClick: ((BookmarkFolderBreadCrumb) -> Unit)?) {
        onClickBreadcrumb = onClick
    }
}
