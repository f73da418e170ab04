/*
 * Runs the bookmark search toolbar mode. createView inflates the layout, wires the back and edit
 * buttons and keeps the text input. onEnter hides the bottom bar, focuses the input with the
 * keyboard and routes each text change, on the main thread, to a CallbackDispatcher for this
 * toolbar. onHide undoes this by emptying the input, hiding the keyboard, dropping the
 * subscription and reloading bookmarks, and back returns to Default mode.
 */
package app.bookmark.click

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.TextInput
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.callback.CallbackDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import modes.ModeWithHook
import app.startup.DisposableUtils

class SearchToolbar constructor(val fragment: BookmarkFragment, val viewModel: BookmarkViewModel) :

  ModeWithHook() {

  var searchInput: TextInput? = null

  /**
   * Holds the text-change subscription made in onEnter; onHide calls clear(), which, unlike
   * dispose(), leaves the container usable for the next onEnter.
   */
  var compositeDisposable = CompositeDisposable()

  override fun createView(context: Context): View {
    val root = View.inflate(context, R.layout.toolbar_bookmark_search, null)
    root.findViewById<FadeImageButton>(R.id.backButton)
      .setOnClickListener(BookmarkEditClickListener(this, 0))
    root.findViewById<AppCompatButton>(R.id.editButton)
      .setOnClickListener(BookmarkEditClickListener(this, 1))
    searchInput = root.findViewById(R.id.findText)
    return root
  }

  override fun onEnter() {
    fragment.setBottomBarVisible(false)
    fragment.setListVisible(true)

    // If createView has not run, searchInput is null and neither the keyboard nor a subscription
    // is set up.
    val input = searchInput
    if (input != null) {
      input.showKeyboard()
      input.focusEditText()
      val onTextSubscription = input.onTextChanged
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CallbackDispatcher(this))
      DisposableUtils.addDisposable(
        onTextSubscription,
        "\$this\$addTo",
        compositeDisposable,
        "compositeDisposable",
        onTextSubscription
      )
    }
  }

  override fun onHide() {
    val input = searchInput
    if (input != null) {
      input.text = ""
      input.hideKeyboard()
    }
    compositeDisposable.clear()

    viewModel.loadBookmarks()
  }

  override fun isBackHandled(): Boolean {
    viewModel.setMode(BookmarkMode.Default)
    return true
  }
}
