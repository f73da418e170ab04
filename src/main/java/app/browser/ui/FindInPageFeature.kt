/*
 * The find-in-page toolbar mode. While the mode is active, typed text flows through a subject that
 * is debounced, passed to a state consumer and then searched in the tab; the arrow buttons step
 * through the matches. onEnter renders the view model's match state by enabling the arrows and
 * showing a position counter. Deactivation clears the matches, resets the state, empties the field
 * and drops the search subscription, which activation rebuilds. Because of this, activate and
 * deactivate must alternate, and onDestroy disposes the container for good.
 */
package app.browser.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import analytics2.AnalyticsEvents
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.browser.observers.BrowserTabStateConsumer
import app.browser.observers.FlagStateAction
import app.browser.observers.ResetStateAction
import extensions.hideKeyboard
import extensions.showKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import com.airbnb.mvrx.withState
import java.util.concurrent.TimeUnit

class FindInPageFeature(
        val viewModel: BrowserTabViewModel
) : BrowserTabFeature() {

    /**
     * Carries each edit of the search field. Nothing reaches the tab unless activate has
     * subscribed to it.
     */
    private val keywordSubject = PublishSubject.create<String>()

    private val compositeDisposable = CompositeDisposable()

    override fun createView(context: Context): View {
        val view = View.inflate(context, R.layout.toolbar_find_in_page, null)

        view.findViewById<FadeImageButton>(R.id.backButton).setOnClickListener {
            closeFindBar()
        }

        view.findViewById<EditText>(R.id.findText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Fires after every edit, including programmatic ones such as the reset in
                // deactivate.
                keywordSubject.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        view.findViewById<FadeImageButton>(R.id.prevButton).setOnClickListener {
            // false steps back to the previous match; true, below, steps to the next one.
            viewModel.tab.findNext(false)
        }

        view.findViewById<FadeImageButton>(R.id.nextButton).setOnClickListener {
            viewModel.tab.findNext(true)
        }

        return view
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    override fun activate() {
        // Searches only after 100 ms without typing, and delivers the search on the main thread.
        compositeDisposable.add(
                keywordSubject
                        .debounce(100L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(BrowserTabStateConsumer(viewModel, 7))
                        .subscribe(
                                { viewModel.tab.findAllAsync(it) },
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                        )
        )
        // contentView is null before the view exists. Otherwise focus moves to the field and the
        // keyboard opens.
        contentView?.apply {
            findViewById<EditText>(R.id.findText).requestFocus()
            findViewById<EditText>(R.id.findText).showKeyboard()
        }
        // The show event is sent on every activation, not only the first.
        AnalyticsEvents.Events.factory.createSimpleEvent(FIND_IN_PAGE_SHOW).send()
    }

    override fun deactivate() {
        // Page highlights and the find state are reset before the field is emptied.
        viewModel.tab.clearMatches()
        viewModel.dispatch(ResetStateAction)

        contentView?.apply {
            findViewById<EditText>(R.id.findText)?.apply {
                setText("", TextView.BufferType.EDITABLE)
                hideKeyboard()
            }
        }
        // clear drops the subscriptions but keeps the container usable for the next attach;
        // dispose in onDestroy ends it for good.
        compositeDisposable.clear()
    }

    override fun isBackHandled(): Boolean {
        closeFindBar()
        return true
    }

    fun closeFindBar() {
        contentView?.findViewById<EditText>(R.id.findText)?.hideKeyboard()
        // Hides the keyboard and flags the state with false. The field text and matches are left
        // until deactivate.
        viewModel.dispatch(FlagStateAction(false))
    }

    override fun onEnter() {
        // prev needs an ordinal above 0, so on the first match (ordinal 0) it is disabled.
        withState(viewModel) { state ->
            val prevEnabled = state.findActiveMatchOrdinal > 0
            // Enabled only if a match follows the active one. With 5 matches at ordinal 3, 4 > 3
            // enables it; at ordinal 4, 4 > 4 disables it. A negative ordinal also disables it.
            val nextEnabled = state.findActiveMatchOrdinal >= 0 &&
                              state.findNumberOfMatches - 1 > state.findActiveMatchOrdinal

            contentView?.apply {
                findViewById<FadeImageButton>(R.id.prevButton).isEnabled = prevEnabled
                findViewById<FadeImageButton>(R.id.nextButton).isEnabled = nextEnabled
                findViewById<TextView>(R.id.findResult).visibility =
                        if (state.findKeyword.isNotEmpty()) View.VISIBLE else View.GONE
                // The counter text is rewritten only once counting finishes, so the previous count
                // stays visible until then.
                if (state.findDoneCounting) {
                    findViewById<TextView>(R.id.findResult).text =
                            if (state.findActiveMatchOrdinal > 0 || state.findNumberOfMatches > 0) {
                                "(${state.findActiveMatchOrdinal + 1}/${state.findNumberOfMatches})"
                            } else "(0/0)"
                }
            }
        }
    }

    override fun onBlur() {
        contentView?.findViewById<EditText>(R.id.findText)?.hideKeyboard()
    }

    override fun onHide() {
        viewModel.refreshThumbnail()
    }

    override fun scrollToTop() {
        viewModel.tab.scrollToTop()
        viewModel.setLoadingState(true)
    }

    companion object {
        /** Analytics screen id of the find bar's show event. */
        private const val FIND_IN_PAGE_SHOW = 25
    }
}
