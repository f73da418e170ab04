/*
 * Runs the history screen's default mode. It shows a toolbar with back, search, delete-mode and
 * delete-all buttons, and an Epoxy list of entries grouped by date. Showing the mode applies
 * ResetStateUpdate and calls loadItems(false). Each onEnter enables the buttons and the fragment's
 * delete flag only when items exist. The list shows a spinner while items are uninitialized or
 * loading and a notice when they are empty; otherwise it shows date groups with group and entry
 * actions, a paging spinner while more exist, and a closing spacer.
 */
package browsinghistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import app.date.LocalizedDateFormatter
import app.download.KeyListenerPair
import app.favicon.FaviconManager
import app.dialog.DialogHelper.findListener
import history.BrowsingHistoryModelFactory
import history.EntityCallback
import io.reactivex.disposables.CompositeDisposable
import history.ItemsSelector
import history.ResetStateUpdate
import app.ui.list.ListSpaceViewModel
import app.ui.list.ListSpinnerViewModel
import app.ui.list.NoticeViewModel
import logging.AppLog
import modes.ModeWithHook
import org.koin.android.ext.android.inject
import app.adblock.filter.CallbackDispatcher

class HistoryToolbarController(
    @JvmField val fragment: BrowsingHistoryFragment,
    @JvmField val viewModel: BrowsingHistoryViewModel,
) : ModeWithHook() {
    /**
     * Both dependencies are injected lazily from the fragment's Koin scope, and only
     * itemModelFactory reads them.
     */
    private val historyStore: FaviconManager by fragment.inject()

    private val preferenceStore: LocalizedDateFormatter by fragment.inject()

    /**
     * Exposed as a field; once onDestroyView disposes it, any disposable added later is disposed
     * immediately rather than kept.
     */
    @JvmField val disposables = CompositeDisposable()

    private val itemModelFactory by lazy {
        BrowsingHistoryModelFactory(
            faviconManager = historyStore,
            localizedDateFormatter = preferenceStore,
        )
    }

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.toolbar_browsing_history, null)

        // The index passed to BrowsingHistoryClickListener selects the action, so it must stay
        // matched to the intended button.
        view.findViewById<FadeImageButton>(R.id.backButton)
            .setOnClickListener(BrowsingHistoryClickListener(this, 0))

        view.findViewById<AppCompatButton>(R.id.searchButton)
            .setOnClickListener(BrowsingHistoryClickListener(this, 1))

        view.findViewById<AppCompatButton>(R.id.deleteModeButton)
            .setOnClickListener(BrowsingHistoryClickListener(this, 2))

        view.findViewById<AppCompatButton>(R.id.deleteAllButton)
            .setOnClickListener(BrowsingHistoryClickListener(this, 3))

        return view
    }

    override fun onDestroyView() {
        disposables.dispose()
    }

    /**
     * The reset is applied before loadItems(false), so the load begins from the reset state rather
     * than from the previous list.
     */
    override fun onShow() {
        AppLog.log("reloadItems")
        viewModel.setState(ResetStateUpdate)
        viewModel.loadItems(false)
    }

    /**
     * Hiding disables the fragment's delete flag; onEnter enables it again only when items exist.
     */
    override fun onHide() {
        fragment.resetToolbar()
        fragment.setDeleteEnabled(false)
    }

    override fun onEnter() {
        val hasItems = viewModel.items.isNotEmpty()
        val rootView = contentView
        if (rootView != null) {
            rootView.findViewById<AppCompatButton>(R.id.searchButton).isEnabled = hasItems
            rootView.findViewById<AppCompatButton>(R.id.deleteModeButton).isEnabled = hasItems
            rootView.findViewById<AppCompatButton>(R.id.deleteAllButton).isEnabled = hasItems
        }
        // The fragment's delete flag follows the same hasItems value even when contentView is
        // null.
        fragment.setDeleteEnabled(hasItems)
    }

    override fun EpoxyController.config() {
        withState(viewModel) { state ->
            when (state.items) {
                // Nothing loaded yet: only a loader is shown.
                is Uninitialized, is Loading -> {
                    add(ListSpinnerViewModel().apply {
                        setIdText("loader-uninit")
                    })
                }

                else -> {
                    // Any state other than uninitialized or loading reaches this branch; when
                    // items() gives null, the empty notice is shown.
                    val list = state.items() ?: emptyList()
                    if (list.isEmpty()) {
                        add(NoticeViewModel().apply {
                            setKey("history-empty")
                            setTextRes(R.string.history_empty)
                        })
                    } else {
                        // Groups come from a separate state read through ItemsSelector, while list
                        // drives only the empty check and the spinner id.
                        val groups = viewModel.dateGroups(withState(viewModel, ItemsSelector))
                        groups.forEachIndexed { index, group ->
                            if (index > 0) {
                                add(ListSpaceViewModel().apply {
                                    setIdText("space-before-${group.date}")
                                })
                            }
                            itemModelFactory.addGroupModel(
                                epoxy = this@config,
                                group = group,
                                isDeletable = true,
                                onClickDeleteButton = {
                                    val historyViewModel = fragment.viewModel
                                    val groupToDelete = historyViewModel.dateGroups(
                                        withState(historyViewModel, ItemsSelector),
                                    ).find { it.date == group.date }
                                    if (groupToDelete != null) {
                                        // The stable id of the group's row, derived from
                                        // "group-<date>", is passed along with the item ids.
                                        val groupId = BrowsingHistoryModelFactory.stableId("group-${groupToDelete.date}")
                                        fragment.deleteItems(groupToDelete.items.map { it.id }, groupId)
                                    }
                                    AnalyticsEvents.Events.factory.createEvent(11, EventKey.delete_group_btn).send()
                                },
                                onLongClick = {
                                    val ids = viewModel.idsByDate[group.date]
                                    viewModel.deleteSelected(false, ids?.toSet())
                                },
                            )
                            for (item in group.items) {
                                itemModelFactory.addItemModel(
                                    epoxy = this@config,
                                    item = item,
                                    isChecked = state.checkedItemIds.contains(item.id),
                                    onClick = KeyListenerPair.KeyListenerPair("default-${item.id}") {
                                        // The chosen entry goes to an EntityCallback found from
                                        // the fragment, if there is one, and the screen closes
                                        // even when none is found.
                                        findListener<EntityCallback>(fragment)?.accept(item)
                                        fragment.close()
                                    },
                                    onClickDeleteButton = {
                                        fragment.deleteItems(listOf(item.id), null)
                                        AnalyticsEvents.Events.factory.createEvent(11, EventKey.delete_single_btn).send()
                                    },
                                    onLongClick = {
                                        viewModel.deleteSelected(false, setOf(item.id))
                                    },
                                )
                            }
                        }

                        // The spinner id carries the loaded count, for example "loader-40", so
                        // each page gets its own spinner model.
                        if (state.hasMore) {
                            add(ListSpinnerViewModel().apply {
                                setIdText("loader-${list.size}")
                                setListener(CallbackDispatcher(this@HistoryToolbarController))
                            })
                        }

                        // The trailing spacer follows any non-empty list, whether or not more
                        // pages exist.
                        add(ListSpaceViewModel().apply {
                            setIdText("space-last")
                        })
                    }
                }
            }
        }
    }
}
