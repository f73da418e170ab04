package ai.syrania.browser.android.shared

import ai.syrania.browser.android.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * An MvRx screen whose content is an Epoxy list: the controller from createController drives the
 * view's epoxyRecyclerView, and every state change rebuilds the models.
 */
abstract class SyraniaEpoxyFragment<T : EpoxyController> : SyraniaMvRxFragment() {

    lateinit var recyclerView: EpoxyRecyclerView
        private set

    /** Made once per fragment by createController; kept across view recreation. */
    val epoxyController: T by lazy { createController() }

    abstract fun createController(): T

    /** The screen's layout; it must hold an EpoxyRecyclerView with id epoxyRecyclerView. */
    @LayoutRes
    open fun layoutId(): Int = R.layout.fragment_syrania_epoxy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutId(), container, false).apply {
            recyclerView = findViewById(R.id.epoxyRecyclerView)
            recyclerView.setController(epoxyController)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
    }

    /**
     * Tells whether the list has anything to show. A layout with an emptyView shows it in place of
     * the list while there is no content; a click on it calls onEmptyAction.
     */
    fun setHasContent(hasContent: Boolean) {
        val emptyView = view?.findViewById<View>(R.id.emptyView) ?: return
        emptyView.isVisible = !hasContent
        emptyView.setOnClickListener { onEmptyAction() }
        recyclerView.isVisible = hasContent
    }

    /** The empty view was clicked; screens with an action for it override this. */
    open fun onEmptyAction() {}

    /** Rebuilds the list from the current state; nothing to rebuild while there is no view. */
    override fun invalidate() {
        if (view != null) {
            recyclerView.requestModelBuild()
        }
    }
}
