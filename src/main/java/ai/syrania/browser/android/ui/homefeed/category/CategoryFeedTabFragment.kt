/*
 * Hosts a view pager with one CategoryFeedFragment page per category, plus a tab bar, a search bar
 * and a category settings button. Categories are fetched by the view model on create, on resume
 * and when a page reports it is ready, then bound to the pager through TabAdapter and a
 * TabLayoutMediator. The pages call back into this fragment through callbacks that TabAdapter
 * forwards to show or hide the tab bar and search bar and to restore the selected tab. When the
 * view is destroyed, the tab bar, the pager page and the category list are written to the injected
 * CategoryTabStates under the view model's tabId, and onViewCreated reads them back.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.models.Category
import ai.syrania.browser.android.ui.MainViewModel
import ai.syrania.browser.android.ui.homefeed.BaseFeedAsyncEpoxyController
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedFragment
import ai.syrania.browser.android.ui.homefeed.EditModeListener
import ai.syrania.browser.android.ui.homefeed.FeedListener
import ai.syrania.browser.android.ui.homefeed.CategoryTabStates
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragmentArgs
import ai.syrania.browser.android.ui.homefeed.CategoryTabSavedState
import databinding.FeedTabBinding
import colors.ContextColors
import util.ViewBitmaps
import com.google.android.material.appbar.AppBarLayout
import app.util.Wrapper
import app.startup.UiTask
import app.browser.tab.TaskRunnable
import logging.AppLog
import io.reactivex.subjects.BehaviorSubject
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows the category feeds as tabs of a view pager.
 */
class CategoryFeedTabFragment : BaseHomeFeedFragment() {
    val viewModel: CategoryFeedTabViewModel by fragmentViewModel()
    val mainViewModel: MainViewModel by activityViewModel()
    val feedCache: CategoryTabStates by inject()
    lateinit var tabAdapter: TabAdapter
    /**
     * Last first-visible position reported by the current page, kept across calls so isEditMode
     * has a fallback; it is also saved and restored with the tab state.
     */
    private var lastSelectedIndex = AtomicInteger(0)
    /**
     * Lazy because requireContext only works once the fragment is attached; read in onViewCreated.
     */
    private val tertiaryTextColor by lazy { ContextColors.getColor(requireContext(), R.color.text_tertiary) }
    private val secretTextColor by lazy { ContextColors.getColor(requireContext(), R.color.tint_secret_m) }
    /**
     * Starts at 0 and is shared with every page, which receive it as
     * firstTabLayoutVisibilityEvent; this fragment pushes tab positions into it.
     */
    val firstTabLayoutVisibilityEvent = BehaviorSubject.createDefault(0)

    lateinit var binding: FeedTabBinding

    private val feedCallbacks = object : EditModeListener {

        // Returns null when the fragment is detached, so every callback below becomes a no-op
        // then.
        private fun currentFragment(): CategoryFeedFragment? {
            if (!isAdded) {
                return null
            }

            // FragmentStateAdapter tags its page fragments "f" plus the item id, which is the
            // position by default, so page 2 is found under "f2".
            val pagerAdapterFragmentTag = "f${binding.feedViewPager.currentItem}"
            return childFragmentManager.findFragmentByTag(pagerAdapterFragmentTag) as? CategoryFeedFragment
        }

        override fun setSelectionEnabled(moveToFirstTab: Boolean) {
            if (moveToFirstTab) {
                // Jumps to page 0 without animation before looking up the current fragment, so the
                // lookup uses the tag of page 0.
                binding.feedViewPager.setCurrentItem(0, false)
                val currentFragment = currentFragment()
                currentFragment?.stopScrolling()
            } else {
                val currentFragment = currentFragment()
                if (currentFragment != null) {
                    currentFragment.stopScrolling()
                    val viewModel = currentFragment.viewModel
                    // With items loaded the page refreshes in place; otherwise the view model
                    // state is handed to RefreshFeedFromNextPage.
                    if (viewModel.hasFeedItems()) {
                        currentFragment.refreshFeed()
                    } else {
                        withState(viewModel, RefreshFeedFromNextPage(viewModel))
                    }
                    currentFragment.resetFeedState()
                    // Sets -1, so the page has no remembered item position, then collapses the
                    // page's app bar.
                    viewModel.currentItemPosition.set(-1)
                    currentFragment.view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false)
                }
            }
        }

        override fun isEditMode(): Boolean {
            val currentFragment = currentFragment()
            // -2 means the current page could not report a position
            var selectedPosition = currentFragment?.findFirstVisiblePosition() ?: -2
            // A missing page or an unreported position falls back to the last known one: if the
            // lookup gives -2 and lastSelectedIndex holds 3, the result is true and 3 is stored
            // again.
            if (selectedPosition == -2) {
                selectedPosition = lastSelectedIndex.get()
            }

            lastSelectedIndex.set(selectedPosition)
            return selectedPosition >= 0
        }

        override fun setEditable(animate: Boolean) {
            val currentFragment = currentFragment()
            if (currentFragment != null) {
                // Resets the page's scroll counter and jumps to the top, then posts
                // FeedScrollRunnable with 1 so it runs after the current pass.
                currentFragment.scrollListener.scrollCount = 0
                currentFragment.binding.recyclerView.scrollToPosition(0)
                Handler().post(FeedScrollRunnable(currentFragment, 1))

                if (currentFragment.viewModel.isActive) {
                    // For pages made by TabAdapter this passes through the adapter's
                    // onRefreshChanged to setTabLayoutContainerVisible(false), hiding the tab bar.
                    currentFragment.onRefreshChanged?.invoke(false)
                }
            }
        }
    }

    private val tabLayoutListener = FeedCallbacks()

    /** The category tab bar's selection listener: a selection reports the tab's position and title, then its position (TaskRunnable). */
    inner class FeedCallbacks : TabLayout.OnTabSelectedListener {
        @JvmField var clickCallback: ((Int, String) -> Unit)? = null
        @JvmField var positionCallback: ((Int) -> Unit)? = null
        @JvmField val fragment = this@CategoryFeedTabFragment

        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Visibility is only written when it differs, so repeated selections change nothing.
            if (binding.categorySettingButton.visibility != View.VISIBLE) {
                binding.categorySettingButton.visibility = View.VISIBLE
            }
            if (binding.edgeCategorySetting.visibility != View.VISIBLE) {
                binding.edgeCategorySetting.visibility = View.VISIBLE
            }
            // The TaskRunnable gets this listener and the tab, and runs on a later pass of the
            // current thread's looper.
            Handler().post(TaskRunnable(this, tab))
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // If no tab is selected, the position is -1 and getTabAt returns null, so UiTask may
        // receive null; it runs 200 ms later.
        val currentTab = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
        Handler().postDelayed(UiTask(currentTab), 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fetchCategories()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FeedTabBinding.inflate(inflater, container, false)

        // The pager does not save its own instance state; the page is restored from the
        // CategoryTabStates bundle in onViewCreated.
        binding.feedViewPager.setSaveEnabled(false)

        binding.run {
            // Keeps one page on each side of the visible page alive.
            feedViewPager.offscreenPageLimit = 1

            categorySettingButton.setOnClickListener(TabFragmentClickListener(this@CategoryFeedTabFragment, 0))
        }

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Skipped if onViewCreated never ran, since the bundle reads the adapter's tabs.
        if (::tabAdapter.isInitialized) {
            val state = Bundle().apply {
                putInt(viewModel.pageKey, binding.tabLayout.selectedTabPosition)
                // The sortOrderKey entry holds the tab count, which onViewCreated uses to know how
                // many category entries to read back.
                putInt(viewModel.sortOrderKey, tabAdapter.tabs.size)
                putInt(viewModel.tabLayoutKey, lastSelectedIndex.get())
                binding.tabLayout.saveState()?.let {
                    putParcelable(viewModel.categoryStateKey, it)
                }
                putBoolean(viewModel.tabLayoutVisibleKey, binding.tabLayoutContainer.visibility == View.VISIBLE)
                putBoolean(viewModel.searchBarVisibleKey, binding.searchBar.container.visibility == View.VISIBLE)
                // Each category is stored under its index followed by categoryKey, so the first
                // one goes under "0" plus the key.
                tabAdapter.tabs.forEachIndexed { index, category ->
                    putParcelable(index.toString() + viewModel.categoryKey, category)
                }
            }
            val viewState = withState(viewModel) { it }
            // Stores the current view model state with the bundle, replacing any earlier entry for
            // this tabId.
            feedCache.tabStates[viewModel.tabId] = CategoryTabSavedState(viewState, state)
        }
        super.onDestroyView()
    }

    override fun createEpoxyController(): EpoxyController {
        return CategoryFeedTabController()
    }

    override fun refreshModels() {}

    override fun onResume() {
        super.onResume()
        viewModel.fetchCategories()
    }

    override fun shouldShowHeader(): Boolean {
        return false
    }

    /**
     * An empty list returns early and leaves the pager's adapter as it was. Requires tabAdapter,
     * which onViewCreated sets before any restore.
     */
    fun bindTabs(categories: List<Category>) {
        if (categories.isEmpty()) {
            return
        }

        tabAdapter.tabs = categories
        binding.feedViewPager.adapter = tabAdapter
        // Names each tab after the category at its position in the same list the adapter uses.
        TabLayoutMediator(binding.tabLayout, binding.feedViewPager) { tab, position ->
            val category = categories[position]
            tab.setText(category.name)
        }.attach()
    }

    fun setSearchBarVisible(visible: Boolean) {
        binding.searchBar.container.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setTabLayoutContainerVisible(visible: Boolean) {
        binding.tabLayoutContainer.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Picks the tab index among enabled categories only. Example: A on, B off, C on with tabName B
     * gives enabled [A, C]; B is not there, its position is 1, and the backward scan finds A, so
     * the index is 0.
     */
    fun restoreSelectedTab() {
        val tabName = withState(viewModel) { it.tabName }
        val index = run {
            if (tabName.isEmpty()) {
                return@run 0
            }
            val categories = withState(viewModel) { it.categories }
            val enabledCategories = categories.filter { it.onOff }
            val category = enabledCategories.firstOrNull { it.name == tabName }
            if (category != null) {
                return@run enabledCategories.indexOf(category)
            }
            // The selected tab is turned off: use the nearest enabled tab before it, else the one after it.
            val position = categories.indexOfFirst { it.name == tabName }
            for (i in position - 1 downTo 0) {
                if (categories[i].onOff) {
                    return@run enabledCategories.indexOf(categories[i])
                }
            }
            for (i in position + 1..categories.lastIndex) {
                if (categories[i].onOff) {
                    return@run enabledCategories.indexOf(categories[i])
                }
            }
            // Reached only when no category is enabled; the index falls back to 0.
            AppLog.log("ERROR: Can't find adjusted index of tabLayout")
            0
        }
        // Emitting 0 tells the pages that the first tab is shown.
        if (index == 0) {
            firstTabLayoutVisibilityEvent.onNext(0)
        }
        binding.feedViewPager.setCurrentItem(index, false)
        // The pager moves at once; SelectTabRunnable with the same index follows after 100 ms.
        Handler().postDelayed(SelectTabRunnable(this, index), 100L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment's listener and subjects and passes them to every page it
        // creates.
        tabAdapter = TabAdapter(
            viewModel.tabId,
            this,
            listener,
            toolbarVisibleSubject,
            shouldShowToolbarSubject,
            viewSubject,
            firstTabLayoutVisibilityEvent
        ).apply {
            // Page callbacks reach these lambdas through the adapter, so pages can toggle the tab
            // bar and search bar, restore the selected tab, or trigger a category fetch.
            onRefreshChanged = { setTabLayoutContainerVisible(it) }
            onSearchBarChanged = { setSearchBarVisible(it) }
            onTabSelected = { restoreSelectedTab() }
            onFeedFragmentRequested = { listener }
            onTabsReady = { viewModel.fetchCategories() }
        }

        binding.tabLayout.addOnTabSelectedListener(tabLayoutListener.apply {
            // Tab name changes go to the view model as TabNameReplaceAction; positions go into
            // firstTabLayoutVisibilityEvent.
            clickCallback = { _, name -> viewModel.dispatch(TabNameReplaceAction(name)) }
            positionCallback = { position -> firstTabLayoutVisibilityEvent.onNext(position) }
        })

        binding.searchBar.container.setOnClickListener(TabFragmentClickListener(this, 1))

        val active = viewModel.active
        // When the view model is active, the search bar shows the secret icon, background and hint
        // colour instead of the normal ones.
        binding.searchBar.run {
            secretIconView.visibility = if (active) View.VISIBLE else View.GONE
            container.setBackgroundResource(
                if (active) R.drawable.home_search_bar_background_secret_expanded
                else R.drawable.home_search_bar_background_expanded
            )
            hintTextView.setTextColor(if (active) secretTextColor else tertiaryTextColor)
        }

        // Restores what onDestroyView saved for this tabId: tab bar state, visibility of both
        // bars, the category list, lastSelectedIndex, and finally the page.
        feedCache.findTabState(viewModel.tabId)?.let { tabSavedState ->
            val savedBundle = tabSavedState.viewState
            val tabState = savedBundle.getParcelable<Parcelable>(viewModel.categoryStateKey)
            binding.tabLayout.restoreState(tabState)
            setTabLayoutContainerVisible(savedBundle.getBoolean(viewModel.tabLayoutVisibleKey))
            setSearchBarVisible(savedBundle.getBoolean(viewModel.searchBarVisibleKey))
            val tabCount = savedBundle.getInt(viewModel.sortOrderKey)
            val categories = ArrayList<Category>()
            for (index in 0 until tabCount) {
                // Entries that read back null are skipped, so the list may be shorter than
                // tabCount.
                savedBundle.getParcelable<Category>(index.toString() + viewModel.categoryKey)?.let {
                    categories.add(it)
                }
            }
            bindTabs(categories.toList())
            lastSelectedIndex.set(savedBundle.getInt(viewModel.tabLayoutKey))
            val previousPage = savedBundle.getInt(viewModel.pageKey)
            binding.feedViewPager.setCurrentItem(previousPage, false)
        }

        // Category changes in the view model state go to CategoriesUpdateHandler while the view
        // lifecycle lasts.
        viewModel.selectSubscribe(viewLifecycleOwner, CategoryFeedTabState::categories, subscriber = CategoriesUpdateHandler(this))
    }

    override fun getItemDecoration(): EditModeListener {
        // Supplies the EditModeListener defined above.
        return feedCallbacks
    }

    override fun getPlaceholderBitmap(): Bitmap {
        // Captures fragmentRoot as it looks now.
        return ViewBitmaps.captureBitmap(binding.fragmentRoot)
    }

    inner class CategoryFeedTabController : BaseFeedAsyncEpoxyController() {
        /**
         * Builds no models; the content lives in the pager, not in the Epoxy list.
         */
        override fun buildModels() {}
    }

    class TabAdapter(
        val tabId: String,
        fragment: Fragment,
        val feedListener: FeedListener?,
        val isToolbarVisible: BehaviorSubject<Boolean>,
        val isReloadable: BehaviorSubject<Boolean>,
        val customToolbar: BehaviorSubject<Wrapper<View>>,
        val firstTabVisibilityEvent: BehaviorSubject<Int>
    ) : FragmentStateAdapter(fragment) {
        var onRefreshChanged: ((Boolean) -> Unit)? = null

        var onSearchBarChanged : ((Boolean) -> Unit)? = null

        var onTabSelected: (() -> Unit)? = null

        var onFeedFragmentRequested: (() -> FeedListener?)? = null

        var onTabsReady: (() -> Unit)? = null

        /**
         * Must be set before the pager asks for pages; an empty list gives zero items, so
         * createFragment is never called then.
         */
        var tabs = listOf<Category>()

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            // True when the page's category id equals the first tab's id, which includes any later
            // tab that repeats that id.
            val isFirstTab = tabs[0].id == tabs[position].id
            return CategoryFeedFragment().apply {
                arguments = bundleOf(
                    "mvrx:arg" to BaseHomeFeedCompatFragmentArgs(this@TabAdapter.tabId, tabs[position].id, isFirstTab)
                )
                listener = feedListener
                toolbarVisibleSubject = isToolbarVisible
                shouldShowToolbarSubject = isReloadable
                viewSubject = customToolbar
                firstTabLayoutVisibilityEvent = firstTabVisibilityEvent
                // Each page callback reads the adapter's property when it runs, so reassigning the
                // adapter callbacks later also affects pages that already exist.
                onRefreshChanged = { this@TabAdapter.onRefreshChanged?.invoke(it) }
                onSearchBarChanged = { this@TabAdapter.onSearchBarChanged?.invoke(it) }
                onFeedFragmentRequested = { this@TabAdapter.onFeedFragmentRequested?.invoke() }
                onTabsReady = { this@TabAdapter.onTabsReady?.invoke() }
            }
        }
    }

    companion object
}
