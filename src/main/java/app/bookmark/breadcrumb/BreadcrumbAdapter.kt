/*
 * Lays out a folder path in a RecyclerView as alternating rows: even positions hold breadcrumbs
 * and odd positions hold a fixed separator. Binding maps a row position back to a list index by
 * halving it. It styles the last breadcrumb as the current folder and gives each breadcrumb row a
 * click listener carrying its index, while separator rows lose theirs. Colors and the font are
 * read from the context once, on first use.
 */
package app.bookmark.breadcrumb

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.bookmark2.BookmarkFolderBreadCrumb
import java.lang.ref.WeakReference

class BreadcrumbAdapter(
        private val context: Context,
        var breadcrumbs: List<BookmarkFolderBreadCrumb>
) : RecyclerView.Adapter<BreadcrumbAdapter.BreadcrumbViewHolder>() {

    /**
     * Held weakly so the adapter does not keep the delegate alive; it stays null until the owner
     * assigns it.
     */
    var listener: WeakReference<BreadcrumbDelegate>? = null

    private val tintColor = lazy {
        ContextCompat.getColor(context, R.color.tint)
    }
    private val textPrimaryColor = lazy {
        ContextCompat.getColor(context, R.color.text_primary)
    }
    private val typefaceLazy = lazy {
        ResourcesCompat.getFont(context, R.font.noto_regular)
    }
    private val typeface: Typeface? get() = typefaceLazy.value

    override fun getItemCount(): Int {
        return if (breadcrumbs.isEmpty()) {
            0
        } else {
            // Breadcrumbs plus the separators between them: 3 breadcrumbs give 3*2-1 = 5 rows,
            // with no trailing separator.
            breadcrumbs.size * 2 - 1
        }
    }

    override fun onBindViewHolder(holder: BreadcrumbViewHolder, position: Int) {
        // Odd positions are separators; a recycled view may have shown a breadcrumb before, so its
        // click listener and clickability are reset here.
        if (position % 2 != 0) {
            holder.titleView.text = "  >  "
            holder.titleView.setTextColor(textPrimaryColor.value)
            holder.titleView.setTypeface(typeface, Typeface.NORMAL)
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        } else {
            // Row 4 maps to breadcrumb index 2, and row 0 to index 0.
            val breadcrumbPosition = position / 2
            holder.titleView.text = breadcrumbs[breadcrumbPosition].let {
                when {
                    it == BookmarkFolderBreadCrumb.ROOT -> context.getString(R.string.bookmarkBreadcrumb_rootFolder)
                    // Names over 10 characters keep their first 9 plus an ellipsis, so an
                    // 11-character name is shown as 12 characters.
                    it.name.length > 10 -> it.name.substring(0, 9) + "..."
                    else -> it.name
                }
            }
            if (breadcrumbPosition == breadcrumbs.size - 1) {
                // 最後のページは選択されているフォルダなので色を変更する
                holder.titleView.setTextColor(tintColor.value)
                holder.titleView.setTypeface(typeface, Typeface.BOLD)
            } else {
                holder.titleView.setTextColor(textPrimaryColor.value)
                holder.titleView.setTypeface(typeface, Typeface.NORMAL)
            }
            // Re-enabled here because the same view may have been bound as a non-clickable
            // separator earlier.
            holder.itemView.isClickable = true
            holder.itemView.setOnClickListener(
                    ItemClickListener(this@BreadcrumbAdapter, breadcrumbPosition)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadcrumbViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_breadcrumb_item, parent, false)
        return BreadcrumbViewHolder(view)
    }

    class BreadcrumbViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById<TextView>(R.id.titleTextView)!!
    }

}
