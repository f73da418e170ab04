/*
 * Shows the browser's tab list as an Epoxy list built from TabsViewModel, with a toolbar whose
 * back, add, close-all and secret-mode buttons go to TabsClickListener instances. Secret mode
 * swaps the toolbar icon and tints and changes the root background, with an animation for later
 * changes. Between onResume and onPause the view model observes tabs and calls handleOpenTab when
 * a tab is picked. handleOpenTab stores scroll and app bar state in the companion object and
 * navigates to BrowserTabFragment with a shared-element transition. The next onViewCreated either
 * restores that state or scrolls to the focused tab.
 */
package ai.syrania.browser.android.ui.tabs

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaEpoxyFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.homefeed.AppBarOffsetListener
import ai.syrania.browser.android.widgets.FadeImageButton
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import analytics2.AnalyticsEvents
import app.browser.observers.BrowserTabFragmentArgs
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.download.BackPressHandler
import common.ViewCompatState
import androidx.core.view.doOnLayout
import app.extensions.buildViewModelController
import navigation.FragmentTransition
import org.koin.android.ext.android.inject
import tablist.TabPositionLookup
import app.tabs.ui.TabsClickListener
import app.tabs.ui.TabsFragmentArgs
import app.tabs.ui.TabsListBuilder

internal class TabsFragment :
  SyraniaEpoxyFragment<EpoxyController>(),
  BackPressHandler {

  override fun layoutId(): Int {
    return R.layout.fragment_tabs
  }

  override fun createToolbar(): View? {
    return inflateToolbar(R.layout.toolbar_tab_manager)?.apply {

      findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(onBackButtonClicked)
      findViewById<FadeImageButton>(R.id.addTabButton).setOnClickListener(onAddTabClicked)
      findViewById<FadeImageButton>(R.id.closeAllTabsButton).setOnClickListener(onCloseTabsClick)
      findViewById<FadeImageButton>(R.id.secretModeButton).setOnClickListener(onSecretModeClick)
    }
  }

  /**
   * Last applied "list is non-empty" flag, so updateAppBarExpanded rewrites scroll flags only when
   * it changes; null means nothing has been applied to the current view yet.
   */
  var hasTabs: Boolean? = null

  /**
   * Focused tab id from the fragment arguments, read in onViewCreated and used both to decide on
   * state restore and on back press.
   */
  private var tabIdArg: String? = null

  override fun createController(): EpoxyController {
    return buildViewModelController(viewModel, TabsListBuilder(this))
  }

  var backgroundAnimator: ValueAnimator? = null

  /**
   * Listeners are removed before cancelling so the old animator stops writing colors to its view.
   */
  fun cancelBackgroundAnimation() {
    backgroundAnimator?.apply {
      removeAllUpdateListeners()
      cancel()
    }
    backgroundAnimator = null
  }

  /**
   * Animates the root background from its current ColorDrawable color, or white if the background
   * is not a ColorDrawable, to bgColor over 100 ms, with each frame handled by ViewCompatState. If
   * the background already has bgColor, no animator is started; for example, leaving secret mode
   * animates from background_secret_m to tabs_bg.
   */
  fun onItemAction(
    bgColor: Int,
    rootView: View,
    itemPayload: View?
  ) {
    cancelBackgroundAnimation()
    val drawable = rootView.background as? ColorDrawable
    if (drawable == null || drawable.color != bgColor) {
      val originColor = drawable?.color ?: Color.WHITE
      backgroundAnimator = ValueAnimator.ofObject(ArgbEvaluator(), originColor, bgColor).apply {
        duration = 100
        addUpdateListener(ViewCompatState(rootView, itemPayload))
      }.also { animator -> animator.start() }
    }
  }

  /**
   * Called from onResume, so the event is sent on every resume.
   */
  fun onShown() {
    AnalyticsEvents.Events.factory.createSimpleEvent(9).send()
  }

  val viewModel: TabsViewModel by fragmentViewModel()

  val disposeBag: AutoDisposeBag by lazy { AutoDisposeBag(this) }

  /**
   * animate is false only for the first call in onViewCreated, so the initial color appears at
   * once. Later changes from the subscription animate through onItemAction.
   */
  private fun applySecretMode(isSecret: Boolean, animate: Boolean) {
    val secretIconResource = if (isSecret) {
      R.drawable.ic_secret_mode_on
    } else {
      R.drawable.ic_secret_mode
    }

    val tintColorState = if (isSecret) {
      secretColorStateList
    } else {
      normalColorStateList
    }

    toolbar?.apply {
      findViewById<FadeImageButton>(R.id.secretModeButton).setImageResource(secretIconResource)
      findViewById<FadeImageButton>(R.id.backButton).imageTintList = tintColorState
      findViewById<FadeImageButton>(R.id.closeAllTabsButton).imageTintList = tintColorState
      findViewById<FadeImageButton>(R.id.addTabButton).imageTintList = tintColorState
    }

    val bgColor = if (isSecret) {
      ResourcesCompat.getColor(resources, R.color.background_secret_m, null)
    } else {
      ResourcesCompat.getColor(resources, R.color.tabs_bg, null)
    }

    if (animate) {
      view?.findViewById<CoordinatorLayout>(R.id.fragmentRoot)?.also {
        onItemAction(bgColor, it, null)
      }
    } else {
      view?.findViewById<CoordinatorLayout>(R.id.fragmentRoot)?.setBackgroundColor(bgColor)
    }

    // Created on every call, and toolbar!! means this method may only run after createToolbar has
    // produced a toolbar.
    TabsSecretModeShowcaseFeature(viewLifecycleOwner,
      requireActivity(), toolbar!!.findViewById(R.id.secretModeButton), settings, viewModel)

  }

  /**
   * Lazy because requireContext needs an attached fragment; first read happens inside
   * applySecretMode.
   */
  private val normalColorStateList by lazy {
    ColorStateList.valueOf(
      ContextCompat.getColor(requireContext(),
        R.color.text_primary))
  }

  private val secretColorStateList by lazy {
    ColorStateList.valueOf(
      ContextCompat.getColor(requireContext(),
        R.color.tint_secret_m))
  }

  @JvmField
  var transitionPending = false
  private val tabsRecyclerView get() = recyclerView
  /**
   * The same shared transition serves entering from and returning to the browser tab, matching the
   * shared element added in handleOpenTab.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sharedElementEnterTransition =
      TransitionInflater.from(context)
        .inflateTransition(R.transition.default_shared_transition)
    sharedElementReturnTransition =
      TransitionInflater.from(context)?.inflateTransition(R.transition.default_shared_transition)
  }


  override fun onDestroyView() {
    super.onDestroyView()
    // Undoes the addOnOffsetChangedListener from onViewCreated so this fragment's listener is not
    // left on the old app bar.
    view?.findViewById<AppBarLayout>(R.id.appBarLayout)!!.removeOnOffsetChangedListener(
      appBarOffsetListener)
    cancelBackgroundAnimation()
    // Cleared so the next view gets its scroll flags set again.
    hasTabs = null
  }

  /**
   * Rebuilds the Epoxy models, disables close-all when there are no tabs, and keeps the app bar
   * scroll flags in step with the tab count.
   */
  override fun invalidate() {
    withState(viewModel) { state ->
      super.invalidate()
      toolbar?.findViewById<FadeImageButton>(R.id.closeAllTabsButton)?.apply {
        isEnabled = state.tabItems.isNotEmpty()
      }
      updateAppBarExpanded()
    }
  }

  override fun onPause() {
    super.onPause()
    // Pairs with onResume: subscriptions and the tab-open callback are dropped while paused, so
    // picking a tab cannot navigate from a paused fragment.
    viewModel.compositeDisposable.clear()
    viewModel.onTabSelected = null
    disposeBag.disposables.clear()
  }

  override fun onResume() {
    super.onResume()
    viewModel.observeTabs()
    viewModel.updateTabItems()
    viewModel.onTabSelected = ::handleOpenTab
    onShown()
  }

  // Remembers the list and app bar positions so they can be restored when coming back from the opened tab.
  private fun handleOpenTab(tabId: String, saveState: Boolean) {
    // savedState lives in the companion, so it outlives this instance. It holds the app bar
    // behavior state, the list behavior state and the layout manager's scroll position. When
    // saveState is false it is cleared, so the next view does not restore anything.
    savedState = if (saveState) {
      val appBarState = getAppBarBehavior(view?.findViewById(R.id.appBarLayout))?.onSaveInstanceState(
        requireView().findViewById(R.id.fragmentRoot),
        requireView().findViewById(R.id.appBarLayout)
      )
      val epoxyState = getAppBarBehavior(tabsRecyclerView)?.onSaveInstanceState(
        requireView().findViewById(R.id.fragmentRoot),
        tabsRecyclerView
      )
      val epoxyLayoutState = tabsRecyclerView.layoutManager?.onSaveInstanceState()
      bundleOf(
        "appBarState" to appBarState,
        "epoxyState" to epoxyState,
        "epoxyLayoutState" to epoxyLayoutState
      )
    } else {
      null
    }
    // Lets onViewCreated restore only when the new instance is focused on this same tab.
    lastTabId = tabId

    navigationController?.also { tabNavigator ->
      val position = withState(viewModel, TabPositionLookup(tabId))
      // A negative position means the tab is not in the list, so a default transition is used.
      // Otherwise the list fades out, and the item view is shared only if its holder is currently
      // bound.
      val options = if (position < 0) {
        FragmentTransition.Builder().build()
      } else {
        val itemView = tabsRecyclerView.findViewHolderForAdapterPosition(position)?.itemView
        FragmentTransition.Builder().apply {
          enterAnim = 0
          exitAnim = R.anim.fade_out
          if (itemView != null) {
            addSharedElement(itemView to itemView.transitionName)
          }
        }.build()
      }
      tabNavigator.navigate(BrowserTabFragment.newInstance(BrowserTabFragmentArgs(tabId)), options)
    }
  }

  /**
   * Returns the CoordinatorLayout behavior of any direct child; used for both the app bar and the
   * list.
   */
  fun getAppBarBehavior(view: View?): CoordinatorLayout.Behavior<View>? {
    return (view?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
  }

  /**
   * For example, going from 0 tabs to 1 changes hasTabs from null to true and sets scroll plus
   * exit-until-collapsed. With no tabs the flags are 0, so the toolbar layout does not scroll
   * away. Reassigning layoutParams makes the view apply the new flags.
   */
  private fun updateAppBarExpanded() {
    val currentFlag = withState(viewModel) { state -> state.tabItems.isNotEmpty() }
    if (hasTabs == currentFlag) {
      return
    }

    hasTabs = currentFlag
    val flag = if (currentFlag)
      AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
              AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
    else 0

    view?.findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout)?.apply {
      val params = layoutParams as AppBarLayout.LayoutParams
      params.scrollFlags = flag
      layoutParams = params
    }
  }

  private val settings: AppSharedSettings by inject()

  /**
   * Codes 0 to 3 match the back, add-tab, close-all and secret-mode buttons wired in
   * createToolbar.
   */
  private val onBackButtonClicked = TabsClickListener(this, 0)

  private val onAddTabClicked = TabsClickListener(this, 1)

  private val onCloseTabsClick = TabsClickListener(this, 2)

  private val onSecretModeClick = TabsClickListener(this, 3)

  private val appBarOffsetListener = AppBarOffsetListener(this)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Same key that newInstance writes.
    val fragmentArgs = arguments?.getParcelable<TabsFragmentArgs>("mvrx:arg")
    tabIdArg = fragmentArgs?.focusedTabId

    applySecretMode(
      withState(viewModel) { it.isSecretSession }, false
    )

    // Later secret-mode changes are animated, on top of the immediate apply above.
    viewModel.selectSubscribe(
      viewLifecycleOwner, TabsState::isSecretSession
    ) { isSecret ->
      applySecretMode(isSecret, true)
    }
    transitionPending = false

    view.findViewById<AppBarLayout>(R.id.appBarLayout)
      .addOnOffsetChangedListener(appBarOffsetListener)

    updateAppBarExpanded()


    val state = savedState
    // Restore path: the enter transition waits until layout, then the saved states are restored
    // and PostponedTransitionAction runs.
    if (state != null && lastTabId == tabIdArg) {
      postponeEnterTransition()
      view.doOnLayout {
        val postfix = PostponedTransitionAction(this)

        val animator = tabsRecyclerView.itemAnimator

        val appBarLayoutState = state.getParcelable<Parcelable>("appBarState")
        if (appBarLayoutState != null) {
          getAppBarBehavior(view.findViewById(R.id.appBarLayout))?.onRestoreInstanceState(
            view.findViewById(R.id.fragmentRoot),
            view.findViewById(R.id.appBarLayout),
            appBarLayoutState
          )
        }

        val recyclerViewState = state.getParcelable<Parcelable>("epoxyState")
        if (recyclerViewState != null) {
          getAppBarBehavior(tabsRecyclerView)
            ?.onRestoreInstanceState(
              view.findViewById(R.id.fragmentRoot),
              tabsRecyclerView,
              recyclerViewState
            )
        }

        val layoutManagerState = state.getParcelable<Parcelable>("epoxyLayoutState")
        layoutManagerState?.also {
          tabsRecyclerView.layoutManager?.onRestoreInstanceState(it)
        }

        tabsRecyclerView.apply {
          // If the list has laid out and has no pending layout, it runs now; otherwise it waits
          // for the next layout so the restored positions are in place first.
          if (isLaidOut && !isLayoutRequested) {
            tabsRecyclerView.itemAnimator = animator
            postfix()
          } else {
            doOnNextLayout {
              tabsRecyclerView.itemAnimator = animator
              postfix()
            }
          }
        }
      }
    } else {
      // Fresh path: scroll to the focused tab if it is in the list.
      tabIdArg?.also { tabId ->
        withState(viewModel, TabPositionLookup(tabId)).also { position ->
          if (position >= 0) {
            tabsRecyclerView.scrollToPosition(position)
          }
        }
      }
      // Expanded for two tabs or fewer; for example, 2 tabs expand the app bar and 3 collapse it,
      // without animation.
      val expanded = withState(viewModel) { tabsState -> tabsState.tabItems.size } <= 2
      view.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(expanded,
        false)

      // Held until the first layout so shared-element targets exist.
      postponeEnterTransition()
      view.doOnLayout {
        startPostponedEnterTransition()
      }
    }
  }

  /**
   * Selects the focused tab when selectTab reports true; otherwise it opens a new tab. It always
   * returns true, so back never falls through to default handling.
   */
  override fun onBackPressed(): Boolean {
    if (tabIdArg?.let { tabId ->
        viewModel.selectTab(
          tabId = tabId,
          animate = true
        )
      } == true) {
      return true
    }

    viewModel.addNewTab()
    return true
  }

  companion object {
    /**
     * Shared by all instances, so state saved by one fragment is seen by the one created when
     * returning from the tab.
     */
    private var lastTabId: String? = null

    var savedState: Bundle? = null

    fun newInstance(args: TabsFragmentArgs): TabsFragment {
      return TabsFragment().apply {
        arguments = bundleOf("mvrx:arg" to args)
      }
    }
  }

}
