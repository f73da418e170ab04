package ai.syrania.browser.android.ui.buttoneditor.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import androidx.core.widget.NestedScrollView

class ButtonEditorNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /** Allow drag events listener to be set. */
    var onInterceptDragEvent: ((DragEvent) -> Unit)? = null

    init {
        isNestedScrollingEnabled = true
    }

    /** Calls the registered drag listener before passing over to super. */
    override fun dispatchDragEvent(event: DragEvent): Boolean {
        // The listener only observes the event; its result is ignored so the normal drag dispatch
        // to children is never suppressed.
        onInterceptDragEvent?.invoke(event)
        // Returning super's result keeps drop acceptance decided by the child views.
        return super.dispatchDragEvent(event)
    }
}
