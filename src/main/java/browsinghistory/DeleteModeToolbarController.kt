/*
 * Runs the history screen's multi-select delete mode. It inflates a toolbar with close,
 * select-all, unselect-all and delete buttons, and on each onEnter it syncs their enabled and
 * visible state with the view model's selection. It also builds the Epoxy list of checkable
 * entries. Selection lives in the view model state as checkedItemIds, so the toolbar, group rows
 * and item rows all read the same set. The list is flat or grouped by date depending on
 * showDeleteItemsInFlat, and a paging spinner follows while more items exist.
 */
package browsinghistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel
import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState
import app.date.LocalizedDateFormatter
import app.download.KeyListenerPair
import app.favicon.FaviconManager
import history.AllItemsCheckedSelector
import history.AnyItemCheckedSelector
import history.BrowsingHistoryModelFactory
import history.ClearCheckedItemsUpdate
import history.ItemsSelector
import history.CheckedItemIdsSelector
import app.ui.list.ListSpaceViewModel
import app.ui.list.ListSpinnerViewModel
import modes.ModeWithHook
import org.koin.android.ext.android.inject
import app.adblock.filter.CallbackDispatcher

/**
 * Overrides the ModeWithHook hooks; the fragment serves as the Koin scope and receives
 * setDeleteEnabled calls, while the view model supplies items, date groups and selection.
 */
class DeleteModeToolbarController(
    @JvmField val fragment: BrowsingHistoryFragment,
    @JvmField val viewModel: BrowsingHistoryViewModel,
) : ModeWithHook() {
    /**
     * Both dependencies are resolved lazily from the fragment's Koin scope on first access, which
     * happens when itemController is first built.
     */
    private val historyStore: FaviconManager by fragment.inject()

    private val preferenceStore: LocalizedDateFormatter by fragment.inject()

    /**
     * Built on first use inside config, so the injected dependencies are only resolved once the
     * list is first rendered.
     */
    private val itemController by lazy {
        BrowsingHistoryModelFactory(
            faviconManager = historyStore,
            localizedDateFormatter = preferenceStore,
        )
    }

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.toolbar_browsing_history_delete, null)

        // The index passed to BrowsingHistoryToolbarListener picks which action runs, so changing
        // these numbers changes what each button does.
        view.findViewById<ImageButton>(R.id.closeButton)
            .setOnClickListener(BrowsingHistoryToolbarListener(this, 0))

        view.findViewById<AppCompatButton>(R.id.selectAllButton)
            .setOnClickListener(BrowsingHistoryToolbarListener(this, 1))

        view.findViewById<AppCompatButton>(R.id.unselectAllButton)
            .setOnClickListener(BrowsingHistoryToolbarListener(this, 2))

        view.findViewById<AppCompatButton>(R.id.deleteButton)
            .setOnClickListener(BrowsingHistoryToolbarListener(this, 3))
        return view
    }

    /**
     * Hiding the mode applies ClearCheckedItemsUpdate, so checks made here are not kept in state
     * for the next view of the list.
     */
    override fun onHide() {
        viewModel.setState(ClearCheckedItemsUpdate)
    }

    /**
     * contentView is nullable; when it is null only the fragment's delete flag is updated and the
     * buttons are left alone.
     */
    override fun onEnter() {
        val hasItems = viewModel.items.isNotEmpty()

        fragment.setDeleteEnabled(hasItems)

        // Both flags are read once as a snapshot of the current state, so they describe the
        // selection at the moment onEnter runs.
        val allSelected = withState(viewModel, AllItemsCheckedSelector)
        val anySelected = withState(viewModel, AnyItemCheckedSelector(viewModel))

        val view = contentView
        if (view != null) {
            // Select-all stays disabled on an empty list even when it is the visible button of the
            // pair.
            view.findViewById<AppCompatButton>(R.id.selectAllButton).isEnabled = hasItems
            // Show whichever of the two buttons matches the current selection state.
            view.findViewById<AppCompatButton>(R.id.selectAllButton).visibility =
                if (allSelected) View.GONE else View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.unselectAllButton).visibility =
                if (allSelected) View.VISIBLE else View.GONE
            // Delete is enabled from AnyItemCheckedSelector, so it is disabled when nothing is
            // checked.
            view.findViewById<AppCompatButton>(R.id.deleteButton).isEnabled =
                anySelected
        }
    }

    /**
     * Back always switches to the default toolbar mode and returns true to report the press as
     * handled.
     */
    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        return true
    }

    /**
     * Model ids are built from fixed prefixes plus item ids or group dates, so Epoxy can match
     * rows between rebuilds.
     */
    override fun EpoxyController.config() {
        withState(viewModel) { state ->
            val list = viewModel.items
            // The flat branch walks viewModel.items directly, while the grouped branch builds
            // groups from a state read through ItemsSelector.
            if (state.showDeleteItemsInFlat) {
                for (item in list) {
                    // Flat rows hide their own delete button, and clicks are keyed "delete-<id>",
                    // which differs from the default mode's "default-<id>" keys.
                    itemController.addItemModel(
                        epoxy = this@config,
                        item = item,
                        isChecked = state.checkedItemIds.contains(item.id),
                        hideDeleteButton = true,
                        onClick = KeyListenerPair.KeyListenerPair(
                            "delete-${item.id}",
                            DeleteEntryAction(this@DeleteModeToolbarController, item),
                        ),
                    )
                }
            } else {
                val groups = viewModel.dateGroups(withState(viewModel, ItemsSelector))
                groups.forEachIndexed { index, group ->
                    if (index > 0) {
                        add(ListSpaceViewModel().apply {
                            setIdText("space-before-${group.date}")
                        })
                    }
                    // A group counts as checked when it has entries and all of them are checked.
                    val checkedIds = withState(viewModel, CheckedItemIdsSelector)
                    // A date missing from idsByDate yields an empty list, which the isNotEmpty
                    // check turns into unchecked.
                    val ids = viewModel.idsByDate[group.date] ?: emptyList()
                    // For example, ids [4, 7] with checked {4} gives false, and with checked {4,
                    // 7, 9} gives true; ids [] gives false, because all() on an empty list is
                    // true.
                    val allChecked = ids.all { it in checkedIds } && ids.isNotEmpty()
                    // The group row is checkable but not deletable in this mode, and toggling it
                    // is routed to DateSelectionAction for this group.
                    itemController.addGroupModel(
                        epoxy = this@config,
                        group = group,
                        isDeletable = false,
                        isCheckable = true,
                        isChecked = allChecked,
                        onCheckedChange = DateSelectionAction(this@DeleteModeToolbarController, group),
                    )
                    // Grouped item rows use DeleteEntryAction2, whereas the flat branch uses
                    // DeleteEntryAction.
                    for (item in group.items) {
                        itemController.addItemModel(
                            epoxy = this@config,
                            item = item,
                            isChecked = state.checkedItemIds.contains(item.id),
                            hideDeleteButton = true,
                            onClick = KeyListenerPair.KeyListenerPair(
                                "delete-${item.id}",
                                DeleteEntryAction2(this@DeleteModeToolbarController, item),
                            ),
                        )
                    }
                }
            }

            // The spinner id includes the current count, for example "loader-40" after 40 items,
            // so each page gets a new spinner model whose listener is bound to this controller.
            if (state.hasMore) {
                add(ListSpinnerViewModel().apply {
                    setIdText("loader-${list.size}")
                    setListener(CallbackDispatcher(this@DeleteModeToolbarController))
                })
            }

            // The trailing spacer depends only on there being items, not on hasMore.
            if (list.isNotEmpty()) {
                add(ListSpaceViewModel().apply {
                    setIdText("space-last")
                })
            }
        }
    }
}
