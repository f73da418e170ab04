/*
 * Runs the browsing history search mode. It supplies a search toolbar, swaps the fragment's app
 * bar behavior while shown, and renders matching history entries into an Epoxy list. Text typed in
 * the search field goes to viewModel.search, and config redraws the list from the view model
 * state. onShow saves the default app bar behavior and installs the search one, and onHide
 * restores the saved one, so onHide relies on onShow having run first.
 */
package browsinghistory

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.TextInput
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import app.date.LocalizedDateFormatter
import app.favicon.FaviconManager
import history.BrowsingHistoryModelFactory
import history.EntityCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.download.KeyListenerPair
import app.adblock.filter.CallbackDispatcher
import modes.ModeWithHook
import org.koin.android.ext.android.inject
import app.dialog.DialogHelper.findListener
import extensions.hideKeyboard
import views.listSpinnerView
import views.notice

class BrowsingHistoryController(@JvmField val fragment: BrowsingHistoryFragment, @JvmField val viewModel: BrowsingHistoryViewModel) : ModeWithHook() {

    private val storeLazy = fragment.inject<FaviconManager>()

    private val settingsLazy = fragment.inject<LocalizedDateFormatter>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Built on the first config call that has items to render, then reused for every later entity.
     */
    private val presenterLazy = lazy {
        BrowsingHistoryModelFactory(storeLazy.value, settingsLazy.value)
    }

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.toolbar_browsing_history_search, null)
        // The three buttons share one listener class and differ only by the index passed: 0, 1 or
        // 2.
        view.findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(BrowsingHistorySelectionListener(this, 0))
        view.findViewById<AppCompatButton>(R.id.deleteModeButton).setOnClickListener(BrowsingHistorySelectionListener(this, 1))
        view.findViewById<AppCompatButton>(R.id.deleteAllButton).setOnClickListener(BrowsingHistorySelectionListener(this, 2))

        // Every text change triggers a search, and the subscription is held in
        // compositeDisposable.
        view.findViewById<TextInput>(R.id.findText).onTextChanged
            .subscribe { viewModel.search(it) }.addTo(compositeDisposable)

        return view
    }

    override fun onPause() {
        if (isAttached) {
            fragment.activity?.hideKeyboard()
        }
    }

    override fun onShow() {
        fragment.setTitleVisible(false)
        // Remember the app bar's original behavior before swapping in the search one
        if (fragment.defaultAppBarBehavior == null) {
            // Captured only once, while still null, so a second onShow does not store the search
            // behavior as the default.
            fragment.defaultAppBarBehavior = (fragment.view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        }
        fragment.view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.let {
            (it.layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = fragment.searchAppBarBehavior
                // Assigning the params back is what makes the view apply the changed behavior.
                it.layoutParams = this
            }
        }
        fragment.setHeaderScrollable(false)
        // Clears the previous query, so the list and the cleared field below start from an empty
        // search.
        viewModel.search("")
        contentView?.findViewById<TextInput>(R.id.findText)?.apply {
            text = ""
            focusEditText()
            showKeyboard()
        }
    }

    override fun onHide() {
        contentView?.findViewById<TextInput>(R.id.findText)?.hideKeyboard()
        fragment.view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.let {
            (it.layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = fragment.defaultAppBarBehavior
                it.layoutParams = this
            }
        }
        fragment.setTitleVisible(true)
        fragment.setHeaderScrollable(true)

        // Reloads the regular list once the search results are left.
        viewModel.loadItems(false)
    }

    override fun onEnter() {
        val visible = viewModel.items.isNotEmpty()
        // The delete buttons appear only when the view model holds at least one item.
        contentView?.findViewById<LinearLayout>(R.id.deleteButtons)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun isBackHandled(): Boolean {
        viewModel.setMode(ToolbarMode.Default)
        // Returning true consumes the back press after switching back to Default mode.
        return true
    }

    override fun EpoxyController.config() {
        withState(viewModel) { state ->
            val items = state.items
            // Nothing is drawn while results are pending, so neither the notice nor an old list
            // appears.
            if (items is Uninitialized || items is Loading<*>) return@withState

            // A state with no value, such as a failure, is treated as an empty result and shows
            // the notice.
            val data = items() ?: emptyList()
            if (data.isEmpty()) {
                notice {
                    setKey("no-result-notice")
                    setTextRes(R.string.general_noSearchResult)
                }
                return@withState
            }
            data.forEach { entity ->
                presenterLazy.value.addItemModel(
                    this, entity,
                    onClick = KeyListenerPair.KeyListenerPair("search-${entity.id}") {
                        // Tapping an entry hands it to the EntityCallback found for the fragment,
                        // then closes the fragment.
                        findListener<EntityCallback>(fragment)?.accept(entity)
                        fragment.close()
                    },
                    onClickDeleteButton = { fragment.deleteItems(listOf(entity.id)) },
                    onLongClick = {
                        viewModel.deleteSelected(true, setOf(entity.id))
                    }
                )
            }

            if (state.hasMore) {
                listSpinnerView {
                    // The id follows the list size, for example loader-20 after 20 entries and
                    // loader-40 after 40, so each page gets a distinct spinner model.
                    setIdText("loader-${data.size}")
                    setListener(CallbackDispatcher(this@BrowsingHistoryController))
                }
            }
        }
    }
}
