/*
 * Holds the browsing history screen state: loaded entries, an optional search keyword, the toolbar
 * mode, the selection and paging flags. loadItems asks the repository for a page, either
 * unfiltered or by keyword. Each result goes through appendItems, which merges, deduplicates by id
 * and sorts the entries, and then the code records hasMore and clears loading. search stores the
 * keyword and reloads from the start. The date groupings are memoized on the item list, so readers
 * such as idsByDate reuse them until the list changes.
 */
package ai.syrania.browser.android.ui.browsinghistory

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import browsinghistory.ToolbarMode
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import history.BrowsingHistoryItemGroup
import history.SetSelectionModeUpdate
import history.VisitedTimeComparator
import app.history.worker.ItemsSetter
import logging.AppLog
import org.koin.android.ext.android.inject
import org.threeten.bp.ZoneId
import app.history.BrowsingHistoryRepository
import app.util.DateFormatter
import util.memoize
import app.download.StateViewModel

class BrowsingHistoryViewModel(
  initialState: BrowsingHistoryState,
  val browsingHistoryManager: BrowsingHistoryRepository,
) : StateViewModel<BrowsingHistoryState>(initialState), ItemsSetter {

  // Cached derivations of the item list, recomputed only when the list changes
  val dateGroups = memoize { items: List<BrowsingHistoryEntity> -> groupByDate(items) }
  private val dateGroupsByKey = memoize { items: List<BrowsingHistoryEntity> ->
    groupByDate(items).associateBy { it.date }
  }
  private val dateIds = memoize { items: List<BrowsingHistoryEntity> ->
    groupByDate(items).associate { group ->
      group.date to group.items.map { it.id }
    }
  }

  /**
   * Through ItemsSetter, setItems adds to the current list while replaceItems discards it; both
   * still deduplicate and sort.
   */
  override fun setItems(items: List<BrowsingHistoryEntity>) = appendItems(true, items)

  override fun replaceItems(items: List<BrowsingHistoryEntity>) = appendItems(false, items)

  val idsByDate: Map<String, List<Long>>
    get() = dateIds(withState(this) { it.items() ?: emptyList() })

  val items: List<BrowsingHistoryEntity>
    get() = withState(this) { state -> state.items() ?: emptyList() }

  fun loadItems(append: Boolean) = withState { state ->
    val skip = if (append) (state.items()?.size ?: 0) else 0
    val keyword = state.keyword
    AppLog.info("loadItems: append: $append, keyword: $keyword, skip: $skip")
    if (keyword == null) {
      browsingHistoryManager.loadHistoriesWithLimit(skip)
        .subscribe { loaded ->
          appendItems(append, loaded.items)
          setState { copy(hasMore = loaded.hasMore) }
          setLoading(false)
        }
        .disposeOnClear()
    } else {
      // search stores empty input as null, so an empty keyword here only clears the list, without
      // querying the repository.
      if (keyword.isEmpty()) {
        appendItems(false, emptyList())
        setLoading(false)
        return@withState
      }
      browsingHistoryManager.searchHistories(keyword, skip)
        .subscribe { loaded ->
          appendItems(append, loaded.items)
          setState { copy(hasMore = loaded.hasMore) }
          setLoading(false)
        }
        .disposeOnClear()
    }
  }

  fun search(keyword: String) {
    AppLog.info("search: $keyword")
    // Empty input becomes null, so loadItems takes the unfiltered history path instead of
    // searching.
    setState { copy(keyword = if (keyword.isNotEmpty()) keyword else null) }
    loadItems(false)
  }

  fun appendItems(append: Boolean, items: List<BrowsingHistoryEntity>) {
    setState {
      val currentItems = this.items() ?: emptyList()
      // distinctBy keeps the first occurrence of each id. Appending loaded [2,3] to current [1,2]
      // keeps the existing entry 2 and yields ids 1,2,3 before sorting.
      val nextItems = (if (append) currentItems + items else items)
        .distinctBy { it.id }
        .sortedWith(VisitedTimeComparator())
      AppLog.info("appendItems: nextItems: ${nextItems.size}")
      copy(items = Success(nextItems))
    }
  }


  fun setMode(mode: ToolbarMode) =
    setState { copy(mode = mode) }

  /**
   * A null ids clears the selection, and the mode switches to Delete either way.
   */
  fun deleteSelected(selectionEnabled: Boolean, ids: Set<Long>?) =
    setState { copy(checkedItemIds = ids ?: emptySet(), showDeleteItemsInFlat = selectionEnabled, mode = ToolbarMode.Delete) }

  private fun setLoading(v: Boolean) =
    setState(SetSelectionModeUpdate(v))

  companion object : MvRxViewModelFactory<BrowsingHistoryViewModel, BrowsingHistoryState> {

    override fun initialState(viewModelContext: ViewModelContext): BrowsingHistoryState? {
      return null
    }

    @JvmStatic
    override fun create(
      viewModelContext: ViewModelContext,
      state: BrowsingHistoryState
    ): BrowsingHistoryViewModel {
      val activity = viewModelContext.activity
      // The inject delegate resolves the repository from the activity's Koin container on first
      // read, which happens at the constructor call below.
      val browsingHistoryManager: BrowsingHistoryRepository by activity.inject()
      return BrowsingHistoryViewModel(state, browsingHistoryManager)
    }

    // Groups entries by their local visit date, newest date first
    private fun groupByDate(list: List<BrowsingHistoryEntity>): List<BrowsingHistoryItemGroup> {
      val map = LinkedHashMap<String, MutableList<BrowsingHistoryEntity>>()
      list.forEach { vi ->
        val date = vi.visitedTime.atZone(ZoneId.systemDefault()).toLocalDate()
        map.getOrPut(date.format(DateFormatter.simpleDateFormatter)) { ArrayList() }
          .add(vi)
      }
      // The keys are formatted date strings, and they are sorted descending as strings.
      return map.keys.sortedDescending()
        .map { key -> BrowsingHistoryItemGroup(key, map[key] ?: emptyList()) }
    }
  }

}
