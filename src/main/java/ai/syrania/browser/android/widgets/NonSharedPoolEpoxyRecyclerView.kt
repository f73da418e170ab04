package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * Keeps its recycled view pool to itself instead of sharing it across the context.
 */
class NonSharedPoolEpoxyRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {
    override fun shouldShareViewPoolAcrossContext(): Boolean = false
}
