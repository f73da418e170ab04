/*
 * Lets the user reorder and switch home feed categories on or off in a three-column grid, starting
 * from a snapshot of the activity-wide MainViewModel categories taken in onCreate. Edits go to the
 * fragment-scoped CategorySettingsViewModel. MvRx calls invalidate after each state change, which
 * rebuilds the Epoxy models, and a long press starts a drag whose moves feed back through
 * moveCategory. On back, the edited list is compared with the snapshot: changes are synced, a
 * saving toast is shown and the screen navigates back, while isSaving makes later back presses do
 * nothing.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.models.Category
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.ui.MainViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.category.CategoryButton
import app.ui.category.ButtonModel_
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import common.LogStamp
import databinding.FragmentCategorySettingBinding
import app.download.BackPressHandler
import app.ui.list.DimensionUtils
import java.util.concurrent.atomic.AtomicBoolean

class CategorySettingFragment : SyraniaMvRxFragment(), BackPressHandler {

    /**
     * Built on first use. A drag start cancels any visible toast, so a min-3 warning does not stay
     * over the grid while items move.
     */
    private val controller by lazy {
        CategorySettingController().apply {
            onStartDrag = { toast?.cancel() }
        }
    }

    val settingsViewModel: CategorySettingsViewModel by fragmentViewModel()

    private val mainViewModel: MainViewModel by activityViewModel()

    val dragHelper by lazy { CategoryDragController() }

    /**
     * Set to true only when the saving toast is shown. After that, onBackPressed returns at once,
     * so the syncs, events and toast are not repeated by further back presses.
     */
    val isSaving = AtomicBoolean(false)

    /**
     * Category list as MainViewModel held it when this fragment was created. It is assigned in
     * onCreate, which must run before onBackPressed reads it.
     */
    private lateinit var categoryOrderSnapShot: List<Category>
    private lateinit var binding: FragmentCategorySettingBinding

    /**
     * Last toast this fragment showed, kept so a back press or drag start can cancel it.
     */
    var toast: Toast? = null

    override fun createToolbar(): View? {
        return inflateToolbar(R.layout.toolbar_default)?.apply {
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Returns true on every path, so the back event is always treated as handled here and leaving
     * happens through navigationController.
     */
    override fun onBackPressed(): Boolean {
        if (isSaving.get()) {
            return true
        }

        toast?.cancel()

        // When the state is not selectable, the screen is left without syncing anything.
        withState<CategorySettingsViewModel, CategorySettingState, Unit>(settingsViewModel) {
            if (it.selectable) {
                // List equality compares elements in order, so a reordering or a changed onOff on
                // any category both count as an edit.
                if (categoryOrderSnapShot != it.categories) {
                    // For current ids 3, 1, 2 this gives "3;1;2-" followed by LogStamp.current().
                    val previousPageCategoryOrder =
                        it.categories.joinToString(";") { category -> category.id.toString() } + "-" + LogStamp.current()

                    if (categoryOrderSnapShot != it.categories) {
                        settingsViewModel.syncCategoryNewOrder(it.categories)
                        val tracker = AnalyticsEvents.Events.factory
                        tracker.createEvent(48, EventKey.previous_btn_edit).send()
                        tracker.createParamEvent(48, EventKey.previous_btn, previousPageCategoryOrder).send()
                    } else {
                        AnalyticsEvents.Events.factory.createEvent(48, EventKey.previous_btn).send()
                    }

                    // Pairs snapshot and current lists by position. If onOff differs at a
                    // position, the current category goes to liked when now on, else to dislike.
                    // For example, off in the snapshot and on now at index 0 means liked. Indexing
                    // it.categories requires it to be at least as long as the snapshot.
                    val liked = mutableListOf<Category>()
                    val dislike = mutableListOf<Category>()
                    for (index in categoryOrderSnapShot.indices) {
                        val snapshotCategory = categoryOrderSnapShot[index]
                        val latestCategory = it.categories[index]

                        if (snapshotCategory.onOff != latestCategory.onOff) {
                            if (latestCategory.onOff) {
                                liked.add(latestCategory)
                            } else {
                                dislike.add(latestCategory)
                            }
                        }
                    }
                    if (liked.isNotEmpty()) {
                        settingsViewModel.syncCategoryOn(liked)
                        for (category in liked) {
                        }
                    }

                    if (dislike.isNotEmpty()) {
                        settingsViewModel.syncCategoryOff(dislike)
                        for (category in dislike) {
                        }
                    }

                    val goBackAfterSaving = {
                        navigationController?.navigateBack()
                    }

                    // isSaving is set before navigating back. When context is null, no toast is
                    // shown, isSaving stays false and the screen does not navigate back.
                    if (!isSaving.get()) {
                        context?.let { context ->
                            val position = DimensionUtils.toPixels(1, 120f)
                            toast = context.displayToast(
                                R.string.category_settingsOnSavingToast,
                                Toast.LENGTH_SHORT,
                                position
                            )
                            isSaving.set(true)
                            goBackAfterSaving()
                        }
                    }
                } else {
                    // No edit since the snapshot, so leave without syncing.
                    navigationController?.navigateBack()
                }
            } else {
                navigationController?.navigateBack()
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once from the activity-scoped MainViewModel. The same list seeds the settings view
        // model, so both start equal and any later difference is a user edit.
        categoryOrderSnapShot = withState(mainViewModel) {
            it.categories
        }

        settingsViewModel.setCategories(categoryOrderSnapShot)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_category_setting, container, false)
            .let(FragmentCategorySettingBinding::bind)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // Three categories per row.
            layoutManager = GridLayoutManager(requireActivity(), 3)
            overScrollMode = View.OVER_SCROLL_NEVER
            setControllerAndBuildModels(controller)
            addItemDecoration(CategoryItemSpacingDecoration())
        }

        // The drag helper reports from and to positions. moveCategory updates the state, and the
        // new state rebuilds the models through invalidate.
        dragHelper.init(binding.recyclerView, this@CategorySettingFragment.controller) { from, to ->
            settingsViewModel.moveCategory(from, to)
        }
    }

    override fun invalidate() {
        refreshController()
    }

    fun refreshController() {
        controller.requestModelBuild()
    }

    fun onDisplayReset() {
        // do nothing
    }

    /**
     * Builds the category buttons from CategorySettingsViewModel state on an async Epoxy
     * controller.
     */
    inner class CategorySettingController : AsyncEpoxyController() {
        var onStartDrag: (() -> Unit)? = null

        /**
         * Runs on every model build while the state is not selectable, so each rebuild in that
         * state shows a new toast and replaces the stored reference.
         */
        private fun showMin3ButtonsToastIfNeeded(state: CategorySettingState) {
            // modify & show a custom toast
            if (!state.selectable) {
                context?.let { context ->
                    toast = context.displayToast(R.string.category_settingsMin3ButtonsToast)
                }
            }
        }

        override fun buildModels() {
            withState(settingsViewModel) { state ->
                showMin3ButtonsToastIfNeeded(state)

                // One button model per category, keyed by id. categoryHash changes whenever the
                // category's hashCode changes, so Epoxy sees edited fields as a model change.
                state.categories.map {
                    ButtonModel_().apply {
                        id(it.id)
                        categoryHash(it.hashCode().toString())
                        name(it.name)
                        onOff(CategoryButton.OnOffState(it.id, it.onOff))
                        // Looks up the index by id in the state captured for this build. An id not
                        // found gives -1, which is passed on to toggleCategory.
                        onClickListener { onOffState ->
                            settingsViewModel.toggleCategory(state.categories.indexOfFirst { c -> c.id == onOffState.id })
                        }
                        // Rebuilds the models, cancels the toast, then starts the drag action.
                        // Returning true consumes the long press.
                        onLongClickListener {
                            refreshController()
                            onStartDrag?.invoke()
                            CategorySettingStartDragAction(this@CategorySettingFragment).invoke()
                            true
                        }
                    }
                }.toList().also(::add)
            }
        }
    }

    companion object {
        /**
         * Maps category ids to background drawables. Ids not listed, such as 7 or 13, give null on
         * lookup.
         */
        val categoryBackgrounds = hashMapOf(
            1 to R.drawable.bg_category_sports,
            2 to R.drawable.bg_category_cars,
            3 to R.drawable.bg_category_tech,
            4 to R.drawable.bg_category_enter,
            5 to R.drawable.bg_category_issue,
            6 to R.drawable.bg_category_game,
            8 to R.drawable.bg_category_trip,
            9 to R.drawable.bg_category_economic,
            10 to R.drawable.bg_category_politics,
            11 to R.drawable.bg_category_news,
            12 to R.drawable.bg_category_fashionbeauty,
            14 to R.drawable.bg_category_magazine,
            18 to R.drawable.bg_category_life,
            19 to R.drawable.bg_category_foods,
        )
    }
}
