/*
 * Drives a draggable scroll-to-top button for a browser tab. A tab listener reacts to scrolling by
 * changing the dragging state in the scroll-to-top view model and resyncing the fragment's
 * toolbar. Drag callbacks dispatch visibility and position updates and store the button's right
 * offset in UI settings. Rendering follows each view-model emission through
 * ScrollToTopLayoutLambda. The tab listener is added in onCreate and removed in onDestroy.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.DraggableContainer
import ai.syrania.browser.android.widgets.FadeImageButton
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.LifecycleOwner
import app.browser.observers.ScrollToTopLayoutLambda
import app.browser.observers.ScrollToTopPositionSetter
import app.browser.observers.ScrollToTopVisibleSetter
import app.browser.tab.BrowserTab
import app.browser.tab.TabStateListener
import app.transition.ScaleTransition
import app.ui.list.DispatchingClickListener
import com.airbnb.mvrx.withState

class BrowserTabScrollToTopFeature(
    private val lifecycleOwner: LifecycleOwner,
    @JvmField val fragment: BrowserTabFragment,
    private val tabViewModel: BrowserTabViewModel,
    private val viewModel: BrowserTabScrollToTopViewModel,
    val draggableContainer: DraggableContainer,
    private val button: FadeImageButton
) : LifecycleAwareFeature(lifecycleOwner), DraggableContainer.DragListener {

    var dragged: Boolean = false
    /**
     * Null until the first call, so the first setButtonVisible call always applies, whatever its
     * value.
     */
    private var lastVisible: Boolean? = null

    private val tabListener = object : TabStateListener {
        override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // Example: scrollY 800 clears pending work, sets dragging and calls
            // scheduleScrollToTop(600), while scrollY 200 calls finishDragging. Both cases sync
            // the toolbar.
            if (scrollY >= 500) {
                viewModel.compositeDisposable.clear()
                viewModel.setDragging(true)
                viewModel.scheduleScrollToTop(600)
            } else {
                viewModel.finishDragging()
            }

            fragment.syncToolbarVisibility()
        }

        // Only the top flag matters here; the left and right flags are ignored.
        override fun onSwipeableChanged(topSwipeable: Boolean, leftSwipeable: Boolean, rightSwipeable: Boolean) {
            if (topSwipeable) {
                viewModel.finishDragging()
            }
        }

        override fun onContentBlockCountChanged(count: Int) {}
        override fun onScrollPositionChanged(scrollX: Int, scrollY: Int, dx: Int, dy: Int) {}
        override fun onPopupBlocked(tab: BrowserTab) {}
        override fun onFindResultReceived(tab: BrowserTab, activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {}
        override fun onTabSelected(tab: BrowserTab) {}
        override fun onPageRenderedChanged(tab: BrowserTab, rendered: Boolean) {}
        override fun onNavigationStateChanged(tab: BrowserTab) {}
        override fun onTabReloaded(tab: BrowserTab, hidden: Boolean) {}
        override fun onTabClosing() {}
        override fun onTranslationStarted(tab: BrowserTab) {}
        override fun onDesktopModeChanged(isDesktopMode: Boolean) {}
    }

    override fun onDragStart() {
        // Cancels whatever the view model has pending before the visible setter is dispatched.
        viewModel.compositeDisposable.clear()
        viewModel.dispatch(ScrollToTopVisibleSetter)
    }

    override fun onDragMove() {}

    override fun onDragEnd(x: Float, y: Float) {
        // The offset runs from the parent's right edge to the container's left x. For example,
        // width 1080 and x 900 give 180. The cast throws if the parent is not a ViewGroup.
        val parentWidth = (draggableContainer.parent as ViewGroup).width
        val rightPos = parentWidth - draggableContainer.x

        viewModel.dispatch(ScrollToTopPositionSetter(rightPos))
        viewModel.scheduleScrollToTop(1000)

        // Persisted, so the position survives beyond this feature instance.
        viewModel.appSettingsManager.uiSettings.scrollToTopRightPos = rightPos
    }

    fun setButtonVisible(visible: Boolean, animate: Boolean) {
        // Repeated calls with the same value do nothing, which avoids restarting the transition.
        if (this.lastVisible == visible) return
        this.lastVisible = visible

        if (animate) {
            // The delayed transition captures the current state, so the visibility change below
            // animates as a 250 ms scale on the button only.
            TransitionManager.beginDelayedTransition(
                draggableContainer,
                ScaleTransition()
                    .also {
                        it.interpolator = DecelerateInterpolator()
                        it.addTarget(button)
                        it.duration = 250
                    }
            )
        } else {
            // Without animation the scale is set directly, so a later animated change starts from
            // the correct scale.
            button.scaleX = if (visible) 1f else 0f
            button.scaleY = if (visible) 1f else 0f
        }

        button.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate() {
        super.onCreate()

        button.setOnClickListener(
            DispatchingClickListener(this)
        )

        draggableContainer.listener = this

        // Starts hidden with no animation, which also sets lastVisible to false.
        setButtonVisible(false, false)

        // On every state emission the layout lambda runs against the current state.
        viewModel.subscribe(lifecycleOwner) {
            withState(viewModel, ScrollToTopLayoutLambda(this))
        }

        tabViewModel.tab.addTabListener(tabListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        tabViewModel.tab.removeTabListener(tabListener)
    }
}
