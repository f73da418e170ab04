/*
 * Runs the address-and-search screen, with a toolbar text input above a list that shows either
 * search suggestions or the bookmark folder tree. Typed text goes through updateAutocomplete,
 * which decides whether inline completion is allowed and passes the text to
 * suggestionManager.query. Suggestion updates come back on the main thread through
 * OmniboxUpdateCallback. The shared fields lastUserText, suggestions, searchFocused and pasteUrl
 * then drive what createController builds and what invalidate shows. Choosing a row, pressing
 * Enter, a voice result or the clipboard paste bar all end in navigateToUrl, which hands the URL
 * to the BrowserTabFragment target and closes the screen.
 */
package ai.syrania.browser.android.ui.omnibox

import ai.syrania.browser.android.R as MR
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.SyraniaEpoxyFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.widgets.AutocompleteEditTextWrapper
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.TextInput
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.getSystemService
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import app.favicon.FaviconManager
import app.extensions.simpleController
import androidx.core.content.ContextCompat
import extensions.hideKeyboard
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import app.download.BackPressHandler
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.koin.android.ext.android.inject
import app.omnibox.callbacks.BookmarkClickAction
import app.omnibox.callbacks.FolderSelectedHandler
import app.omnibox.callbacks.ItemPickerPopup
import app.omnibox.callbacks.OmniboxClickListener
import app.omnibox.callbacks.OmniboxUpdateCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.list.ClickHandler
import app.browser.search.SearchProviderManager
import app.suggest.SearchSuggestion
import app.suggest.SuggestionManager
import timber.log.Timber
import app.util.UrlUtils
import views.bookmarkFolderBreadcrumbItem
import views.bookmarkListItem
import views.listSpaceView
import views.noticeView
import views.suggestionListItem

class OmniboxFragment : SyraniaEpoxyFragment<EpoxyController>(), BackPressHandler {

    /**
     * Carries the starting URL for the screen; onViewCreated reads it back from the MvRx.KEY_ARG
     * extra and puts it in the text field with everything selected.
     */
    data class Arguments(val url: String) : Parcelable {
        /**
         * readString() is forced non-null, which matches writeToParcel always writing the non-null
         * url.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Arguments> {
            override fun createFromParcel(parcel: Parcel): Arguments = Arguments(parcel)

            override fun newArray(size: Int): Array<Arguments?> = arrayOfNulls(size)
        }
    }

    companion object {}

    private val suggestionManager: SuggestionManager by inject()
    val searchProviderManager: SearchProviderManager by inject()
    private val contentSettings: FaviconManager by inject()
    private val appSettings: AppSharedSettings by inject()
    val viewModel: OmniboxViewModel by fragmentViewModel()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Lazy because requireContext() throws before the fragment is attached; the value is resolved
     * on the first invalidate that needs it.
     */
    private val searchBackgroundColor by lazy { ContextCompat.getColor(requireContext(), MR.color.background_search_area) }
    private val backgroundColor by lazy { ContextCompat.getColor(requireContext(), MR.color.background_primary) }
    private val appBarHeight by lazy { resources.getDimensionPixelSize(MR.dimen.appbar_height) }

    /**
     * Read by createController only while lastUserText is non-empty; nothing in this class assigns
     * it.
     */
    @JvmField var suggestions = emptyList<SearchSuggestion>()
    /**
     * Text without its inline completion as of the last updateAutocomplete call; empty means
     * bookmark mode for the list, the plain background and an expanded app bar.
     */
    @JvmField var lastUserText = ""
    @JvmField var lastHasAutocomplete = false
    /**
     * Set once the user deletes text and cleared once they type forward again; passed to
     * suggestionManager.query with every query.
     */
    @JvmField var preventInlineAutocomplete = false
    private var keyboardUnregistrar: Unregistrar? = null
    var itemPickerPopup: ItemPickerPopup? = null
    var searchProviderShowcase: OmniboxSearchProviderShowcaseFeature? = null
    @JvmField var searchFocused = false
    @JvmField var voiceSearchInProgress = false
    /**
     * Null until the first invalidate, so the first pass always paints the root background.
     */
    private var lastBackgroundColor: Int? = null
    /**
     * Starts true and lives with the fragment rather than the view, so after a view is recreated
     * it still holds the last applied state.
     */
    private var appBarExpanded = true
    /**
     * Set on the first navigation so repeated taps or a late voice result cannot load a second
     * URL; nothing here resets it.
     */
    private var navigating = false
    @JvmField var pasteUrl: String? = null

    override fun createToolbar(): View? = createToolbarView()

    private fun createToolbarView(): View? {
        val v = inflateToolbar(MR.layout.toolbar_omnibox) ?: return null

        v.findViewById<TextInput>(MR.id.urlText).setIconOnClickListener {
            ClickHandler(this, v).onClick(it)
        }
        v.findViewById<TextInput>(MR.id.urlText).setIgnoreTextChangesForAutocomplete(false)
        // Each text input event is forwarded to OmniboxUpdateCallback; both toolbar subscriptions
        // go into compositeDisposable and are cleared with the view.
        v.findViewById<TextInput>(MR.id.urlText).onTextInput
            .subscribe(OmniboxUpdateCallback(this, 1)::accept)
            .addTo(compositeDisposable)
        v.findViewById<TextInput>(MR.id.urlText).onAutocompleteTextChanged
            .subscribe { updateAutocomplete() }
            .addTo(compositeDisposable)
        v.findViewById<FadeImageButton>(MR.id.copyButton).setOnClickListener(OmniboxClickListener(this, 0))
        // voiceSearchInProgress stays true from launch until onActivityResult handles the matching
        // request code 9999.
        v.findViewById<FadeImageButton>(MR.id.voiceSearchButton).setOnClickListener {
            voiceSearchInProgress = true
            try {
                startActivityForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 9999)
            } catch (e: ActivityNotFoundException) {
                // Without a speech recogniser nothing starts, as in OmniboxClickListener.
                voiceSearchInProgress = false
            }
        }
        // Tapping the bar opens the clipboard URL at once, while its button below only copies it
        // into the field and queries, so the user can edit it first.
        v.findViewById<ConstraintLayout>(MR.id.pasteBar).setOnClickListener {
            pasteUrl?.let { navigateToUrl(it) }
        }
        v.findViewById<FadeImageButton>(MR.id.pasteBarButton).setOnClickListener {
            pasteUrl?.let {
                setQueryText(it)
                updateAutocomplete()
            }
        }

        return v
    }

    override fun createController(): EpoxyController {
        // Builds exactly one of two lists: suggestion rows while the user has typed text,
        // otherwise the current bookmark folder.
        return simpleController(viewModel) { state ->
            if (lastUserText.isNotEmpty()) {
                suggestions.forEach { suggestion ->
                    suggestionListItem {
                        id("su-${suggestion.id}")
                        setFaviconGlideHelper(contentSettings.loader)
                        setSuggestion(suggestion)
                        setOnClick { _: Any? -> onSuggestionSelected(suggestion) }
                        setOnPasteClick(OmniboxTitleObserver(this@OmniboxFragment))
                    }
                }

                // Returns early so no bookmark rows are mixed in with suggestions.
                return@simpleController
            }

            // Breadcrumbs appear only below the root folder; at the root the list starts with the
            // bookmarks themselves.
            if (!state.isRoot) {
                bookmarkFolderBreadcrumbItem {
                    id("bookmark-breadcrumbs")
                    setBreadcrumb(state.bookmarkBreadcrumbs)
                    setOnClickBreadcrumb(FolderSelectedHandler(this@OmniboxFragment))
                }

                listSpaceView {
                    // Spacing below the breadcrumbs, with its own Epoxy id.
                    id("bookmark-breadcrumbs-space")
                    setHeightInDP(16)
                }
            }

            // An empty folder shows one notice row instead of an empty list.
            if (state.bookmarks.isEmpty()) {
                noticeView {
                    id("bookmark-empty")
                    setTextRes(MR.string.bookmark_bookmarkEmpty)
                }
            } else {
                state.bookmarks.forEach { bookmark ->
                    bookmarkListItem {
                        // Ids are prefixed ("su-" for suggestions, "bookmark-" here) so a
                        // suggestion and a bookmark with the same id stay distinct to Epoxy.
                        id("bookmark-${bookmark.id}")
                        setBookmark(bookmark)
                        setFaviconHelper(contentSettings.loader)
                        setOnClick(BookmarkClickAction(this@OmniboxFragment, bookmark))
                    }
                }
            }
        }
    }

    /**
     * Returns quietly when the toolbar or its text input is absent, so no query is sent.
     */
    fun updateAutocomplete() {
        val toolbarView = toolbar ?: return
        val urlText = toolbarView.findViewById<TextInput>(MR.id.urlText) ?: return

        val userText = urlText.textWithoutAutocomplete
        val hasAutocomplete =
            urlText.findViewById<AutocompleteEditTextWrapper>(MR.id.editText).hasAutocomplete()

        // Suppress inline autocomplete while the user is deleting text.
        when {
            !preventInlineAutocomplete -> {
                // Full deletion means the text is unchanged but its inline completion vanished, as
                // when the user deletes just the completed part. Example: last "goog" with
                // completion, now "goog" without it.
                val fullDeletion = lastHasAutocomplete && !hasAutocomplete && userText == lastUserText
                // Partial deletion means the new text is a shorter prefix of the old one. Example:
                // "goog" becoming "goo" sets preventInlineAutocomplete.
                val partialDeletion = lastUserText.length > userText.length && lastUserText.startsWith(userText)
                if (fullDeletion || partialDeletion) {
                    preventInlineAutocomplete = true
                }
            }
            else -> {
                // While suppressed, typing forward lifts it: "goo" to "goog" has addText true. So
                // does replacing text with something that is not a prefix: "goo" to "gox" makes
                // partialDeletion false. Further deletion ("goo" to "go") or unchanged text keeps
                // it suppressed.
                val addText = userText.length > lastUserText.length
                val partialDeletion = !addText && lastUserText.startsWith(userText)
                if (addText || !partialDeletion) {
                    preventInlineAutocomplete = false
                }
            }
        }

        Timber.d("preventInlineAutocomplete: $preventInlineAutocomplete")
        Timber.d("lastUserText: $lastUserText, userText: $userText")
        Timber.d("hasAutocomplete: $hasAutocomplete, lastHasAutocomplete: $lastHasAutocomplete")

        // The last values are stored only after the comparison above, so the next call compares
        // against this call's input.
        lastUserText = userText
        lastHasAutocomplete = hasAutocomplete

        // Every call sends a query, even when the text did not change; results return through
        // suggestionUpdates.
        suggestionManager.query(userText, preventInlineAutocomplete)
    }

    fun navigateToUrl(url: String) {
        if (navigating) {
            return
        }

        navigating = true

        activity?.hideKeyboard()

        // Only a BrowserTabFragment target receives the URL; with any other target or none,
        // nothing loads, but the screen still closes.
        val navigationController = (targetFragment as? BrowserTabFragment)
        navigationController?.viewModel?.loadUrl(url, true)

        dismissPopup()
    }

    /**
     * Closes the omnibox by returning to the screen it was opened from.
     */
    private fun dismissPopup() {
        navigationController?.navigateBack()
    }

    /**
     * Resolution order is the suggestion's url, then the field text with its completion, then
     * closing without navigation.
     */
    fun onSuggestionSelected(suggestion: SearchSuggestion?) {
        // A null suggestion (Enter with no suggestion yet) falls back to the current text including
        // its inline completion. With no toolbar the popup is simply dismissed.
        val url = suggestion?.url
            ?: toolbar?.findViewById<TextInput>(MR.id.urlText)?.textWithAutocomplete
            ?: run {
                dismissPopup()
                return
            }

        navigateToUrl(url)
    }

    private fun setAppBarExpanded(expanded: Boolean) {
        // A no-op when the state is unchanged, so invalidate can call this on every pass without
        // resetting layout params.
        if (appBarExpanded == expanded) {
            return
        }

        appBarExpanded = expanded

        // Expanded means the bar takes appbar_height; collapsed sets its height to 0 so it is
        // hidden while suggestions show.
        val targetHeight = if (expanded) appBarHeight else 0
        view?.findViewById<View>(MR.id.appBarLayout)!!.apply {
            val lps = layoutParams as CoordinatorLayout.LayoutParams
            lps.height = targetHeight
            layoutParams = lps
        }

        if (expanded) {
            // After regaining its height the bar is put into its collapsed scroll position without
            // animation.
            view?.findViewById<AppBarLayout>(MR.id.appBarLayout)!!.setExpanded(false, false)
        }
    }

    /**
     * Called with the inverse of keyboard visibility and from the app bar drag callback; equal
     * values return early.
     */
    fun setSearchFocused(isFocused: Boolean) {
        if (searchFocused == isFocused) {
            return
        }

        searchFocused = isFocused

        // Focused here means the list has focus and the keyboard is hidden; unfocused collapses
        // the app bar with animation. invalidate reads searchFocused to decide whether the paste
        // bar shows.
        if (isFocused) {
            recyclerView.requestFocus()
            activity?.hideKeyboard()
        } else {
            view?.findViewById<AppBarLayout>(MR.id.appBarLayout)!!.setExpanded(false)
        }
        postInvalidate()
    }

    fun setQueryText(text: String) {
        val toolbarView = toolbar ?: return
        toolbarView.findViewById<TextInput>(MR.id.urlText).text = text
        // Moves the cursor to the end of the new text, using 0 when the editor reports no text.
        toolbarView.findViewById<TextInput>(MR.id.urlText).findViewById<AutocompleteEditTextWrapper>(MR.id.editText).setSelection(
            toolbarView.findViewById<TextInput>(MR.id.urlText).findViewById<AutocompleteEditTextWrapper>(MR.id.editText).text?.length ?: 0
        )
    }

    fun initToolbar() {
    }

    override fun layoutId(): Int = MR.layout.fragment_omnibox

    fun trackScreenView() {
        AnalyticsEvents.Events.factory.createSimpleEvent(8).send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9999) {
            // Takes only the first recognised phrase; a missing data intent or result list yields
            // null.
            val speechResults =
                data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
            if (speechResults != null && speechResults.isNotEmpty()) {
                setQueryText(speechResults)
                // The heard words open as Enter opens typed words, with the first row; the list
                // that answers them arrives later, through suggestionUpdates.
                suggestionManager.suggestionUpdates
                    .filter { it.suggestions.isNotEmpty() }
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { onSuggestionSelected(it.suggestions.first()) }
                    .addTo(compositeDisposable)
                updateAutocomplete()
            } else {
                // With no usable speech, focus returns to the text field and the keyboard is
                // reopened so the user can type instead.
                toolbar?.findViewById<TextInput>(MR.id.urlText)?.focusEditText()
                activity?.let {
                    it.getSystemService<InputMethodManager>()!!.showSoftInput(it.currentFocus, 0)
                }
            }

            voiceSearchInProgress = false
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // Below the root folder, back climbs one breadcrumb level and reloads that folder instead
        // of leaving. In both branches the press is reported as consumed.
        if (!withState(viewModel) { it.isRoot }) {
            viewModel.bookmarkManager.popBreadCrumb()
            viewModel.refreshBookmarks()
            viewModel.loadCurrentFolder()
            return true
        }

        navigationController?.navigateBack()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose ends the container for good, whereas onDestroyView only clears it so a recreated
        // view can add new subscriptions.
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        // The keyboard listener is removed with the view so it cannot call setSearchFocused
        // against a destroyed view.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        itemPickerPopup?.popupWindow?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
        activity?.let {
            it.getSystemService<InputMethodManager>()!!.showSoftInput(it.currentFocus, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item animations are turned off, so a suggestion list that is rebuilt with each update is
        // redrawn without animated changes.
        recyclerView.itemAnimator = null

        suggestionManager.suggestionUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OmniboxUpdateCallback(this, 0)::accept)
            .addTo(compositeDisposable)

        // With no arguments the field starts empty.
        val args = arguments?.getParcelable<Arguments>(MvRx.KEY_ARG)
        val urlText = args?.url ?: ""

        toolbar?.apply {
            findViewById<TextInput>(MR.id.urlText).text = urlText
            findViewById<TextInput>(MR.id.urlText).findViewById<AutocompleteEditTextWrapper>(MR.id.editText).selectAll()
            findViewById<TextInput>(MR.id.urlText).focusEditText()
        }

        val context = requireContext()
        val maxAgeMs = TimeUnit.MINUTES.toMillis(30L)
        val clipboardManager = context.getSystemService<ClipboardManager>()!!
        val clipData = clipboardManager.primaryClip
        // Clipboard content older than maxAgeMs is ignored (timestamps exist from API 26 on).
        val clipboardText = if (clipData == null || clipData.itemCount <= 0) {
            null
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            clipData.getItemAt(0)?.text?.toString()
        } else {
            val clipDescription = clipboardManager.primaryClipDescription
            val timestamp = clipDescription?.timestamp
            // On API 26 and later, a clip older than 30 minutes is dropped. Example: copied 45
            // minutes ago gives 2,700,000 ms against a limit of 1,800,000 ms, so clipboardText
            // becomes null. A missing or zero timestamp keeps the clip.
            if (maxAgeMs > 0 && timestamp != null && timestamp > 0 && System.currentTimeMillis() - timestamp > maxAgeMs) {
                null
            } else {
                clipData.getItemAt(0)?.text?.toString()
            }
        }
        // Only text of 1 to 1000 characters that UrlUtils.isUrl accepts becomes pasteUrl; anything
        // else leaves the paste bar hidden.
        val suggestion = if (clipboardText.isNullOrEmpty() || clipboardText.length > 1000 || !UrlUtils.isUrl(clipboardText)) null else clipboardText

        pasteUrl = suggestion
        toolbar?.apply {
            val layout = findViewById<ConstraintLayout>(MR.id.pasteBar)
            layout.visibility = if (pasteUrl == null) View.GONE else View.VISIBLE
            // The label always gets the raw clipboard text, but the bar is visible only when
            // pasteUrl was accepted.
            findViewById<TextView>(MR.id.pasteBarUrl).text = clipboardText
            if (findViewById<ConstraintLayout>(MR.id.pasteBar).visibility == View.VISIBLE) {
                AnalyticsEvents.Events.factory.createEvent(8, EventKey.copied_url_imp).send()
            }
        }

        val appBarLayoutBehavior = AppBarLayout.Behavior()
        // The bar is always allowed to drag. Starting a drag with no typed text also moves focus
        // to the list and hides the keyboard.
        appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                if (lastUserText.isEmpty()) {
                    setSearchFocused(true)
                }
                return true
            }
        })
        (view?.findViewById<View>(MR.id.appBarLayout)!!.layoutParams as CoordinatorLayout.LayoutParams)
            .apply {
                behavior = appBarLayoutBehavior
                (view?.findViewById<View>(MR.id.appBarLayout)!!).layoutParams = this
            }

        setAppBarExpanded(true)

        val activity = requireActivity()

        // Keyboard open means search unfocused and closed means focused, which drives the paste
        // bar and app bar through setSearchFocused.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(
            activity,
            KeyboardVisibilityEventListener { isOpen -> setSearchFocused(!isOpen) }
        )

        searchProviderShowcase = OmniboxSearchProviderShowcaseFeature(
            viewLifecycleOwner,
            requireActivity(),
            toolbar!!.findViewById<TextInput>(MR.id.urlText).iconView,
            appSettings
        )
    }

    override fun invalidate() {
        super.invalidate()

        // Typed text is treated as having suggestions whether or not any have arrived yet.
        val hasSuggestions = lastUserText.isNotEmpty()
        val targetColor = if (hasSuggestions) searchBackgroundColor else backgroundColor
        val lastColor = lastBackgroundColor
        // The background is repainted only when the target color changes, avoiding a redraw on
        // every state pass.
        if (lastColor == null || lastColor != targetColor) {
            lastBackgroundColor = targetColor
            view?.findViewById<CoordinatorLayout>(MR.id.fragmentRoot)?.setBackgroundColor(targetColor)
        }

        setAppBarExpanded(!hasSuggestions)

        val toolbarView = toolbar ?: return

        // Copying is only offered when the field holds text, counting any inline completion the
        // input includes.
        toolbarView.findViewById<FadeImageButton>(MR.id.copyButton).isEnabled = toolbarView.findViewById<TextInput>(MR.id.urlText).text.isNotEmpty()

        // The paste bar shows only with no typed text, search not focused and an accepted
        // clipboard URL; this overrides the visibility set in onViewCreated on each invalidate.
        val suggestRemoveUrl = !searchFocused && !hasSuggestions && pasteUrl != null
        toolbarView.findViewById<ConstraintLayout>(MR.id.pasteBar).visibility = if (suggestRemoveUrl) View.VISIBLE else View.GONE
        // A null provider or icon clears the input's icon.
        val iconUrl = searchProviderManager.currentProvider?.iconUrl
        toolbarView.findViewById<TextInput>(MR.id.urlText).iconUrl = iconUrl
    }
}
