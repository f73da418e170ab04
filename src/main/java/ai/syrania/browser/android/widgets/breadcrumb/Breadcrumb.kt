/*
 * Shows a horizontal, scrollable row of bookmark folder crumbs. The init block inflates the widget
 * layout, finds its RecyclerView and wires it to a horizontal LinearLayoutManager and one
 * BreadcrumbAdapter that starts with an empty list. setBreadcrumbList swaps the adapter's list,
 * redraws it and scrolls to the end. setDelegate hands the adapter the listener for crumb events.
 */
package ai.syrania.browser.android.widgets.breadcrumb

import ai.syrania.browser.android.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmark2.BookmarkFolderBreadCrumb
import app.bookmark.breadcrumb.BreadcrumbAdapter
import app.bookmark.breadcrumb.BreadcrumbDelegate
import java.lang.ref.WeakReference

class Breadcrumb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val adapter = BreadcrumbAdapter(context, emptyList())
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
    private val recyclerView: RecyclerView

    init {
        View.inflate(context, R.layout.widget_breadcrumb, this)
        recyclerView = findViewById(R.id.breadcrumbRecyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Null entries are dropped; the list replaces the current crumbs.
     */
    fun setBreadcrumbList(breadcrumbList: List<BookmarkFolderBreadCrumb?>) {
        adapter.breadcrumbs = breadcrumbList.filterNotNull()
        adapter.notifyDataSetChanged()
        if (breadcrumbList.isNotEmpty()) {
            // Brings the last crumb into view, so with five crumbs position 4 is shown and the
            // deepest folder stays visible.
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    fun setDelegate(delegate: BreadcrumbDelegate) {
        // Wrapped weakly, so the adapter does not keep the delegate alive.
        adapter.listener = WeakReference(delegate)
    }

}
