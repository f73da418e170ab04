package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.homefeed.BaseFeedAsyncEpoxyController
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragment
import ai.syrania.browser.android.widgets.FixTouchEpoxyRecyclerView
import android.graphics.Bitmap
import app.feed2.FeedShimmerViewModel
import app.feed2.HomeFeedErrorViewModel
import util.ViewBitmaps
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState
import io.reactivex.subjects.BehaviorSubject

/**
 * One page of the category tab pager: the feed of a single category, with paging on scroll.
 */
class CategoryFeedFragment : BaseHomeFeedCompatFragment() {

    /** The views of fragment_category_feed. */
    class Binding(val root: View) {
        val recyclerView: FixTouchEpoxyRecyclerView = root.findViewById(R.id.recyclerView)
    }

    val viewModel: CategoryFeedViewModel by lazy(
        CategoryFeedViewModelFactory(this, CategoryFeedViewModel::class, CategoryFeedViewModel::class)
    )

    lateinit var binding: Binding

    @JvmField internal val scrollListener = FeedScrollListener(this)

    private val controller by lazy { createEpoxyController() }

    var firstTabLayoutVisibilityEvent: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    var onRefreshChanged: ((Boolean) -> Unit)? = null
    var onSearchBarChanged: ((Boolean) -> Unit)? = null
    var onFeedFragmentRequested: (() -> Unit)? = null
    var onTabsReady: (() -> Unit)? = null

    /** Fired with true once the list leaves its first item, false when back at it. */
    var onLoadingChanged: ((Boolean) -> Unit)? = null

    /** Fired with true once the list is scrolled past the go-to-top threshold, false below it. */
    var onTopVisibilityChanged: ((Boolean) -> Unit)? = null

    /** The app bar's last offset; 0 is fully expanded. */
    var appBarOffset: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_category_feed, container, false)
        binding = Binding(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setController(controller)
        binding.recyclerView.addOnScrollListener(scrollListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CategoryFeedRetryAction(this).invoke()
    }

    override fun onDestroyView() {
        controller.cancelPendingModelBuild()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun invalidate() {
        refreshModels()
    }

    /** Drops the answer of the running load: only the newest request may change the state. */
    fun cancelLoadJob() {
        viewModel.pendingRequestId.incrementAndGet()
    }

    /** Loads the feed again from its first page, replacing what is shown. */
    fun reload() {
        viewModel.updateIndex(1, true)
    }

    fun refreshModels() {
        controller.requestModelBuild()
    }

    /** Stops a running fling or smooth scroll of the list. */
    fun stopScrolling() {
        binding.recyclerView.stopScroll()
    }

    /** Refreshes the shown feed in place, loading it again from its first page. */
    fun refreshFeed() = reload()

    /** Forgets the stored list position and any pending scroll to the top. */
    fun resetFeedState() {
        viewModel.currentItemPosition.set(-1)
        viewModel.scrollPending = false
    }

    /** Position of the first visible item; -1 when nothing is laid out. */
    fun findFirstVisiblePosition(): Int =
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

    /** Pull-to-refresh is allowed only while the app bar is fully expanded. */
    fun updateRefreshState() {
        setSwipeRefreshEnabled(appBarOffset >= 0)
    }

    fun setSwipeRefreshEnabled(enabled: Boolean) {
        listener?.setRefreshEnabled(enabled)
        onRefreshChanged?.invoke(enabled)
    }

    override fun createEpoxyController(): EpoxyController = CategoryFeedController()

    override fun shouldShowHeader(): Boolean = false

    override fun getPlaceholderBitmap(): Bitmap = ViewBitmaps.captureBitmap(binding.root)

    inner class CategoryFeedController : BaseFeedAsyncEpoxyController() {
        override fun buildModels() {
            withState(viewModel) { state ->
                when {
                    state.models.isNotEmpty() -> add(state.models)
                    state.isPageLoading -> add(FeedShimmerViewModel().apply { withId("shimmerView") })
                    state.error -> add(
                        HomeFeedErrorViewModel().apply {
                            setIdText("categoryFeedError")
                            setOnRetryClick2(CategoryFeedRetryAction(this@CategoryFeedFragment))
                        }
                    )
                }
            }
        }
    }

    companion object
}
