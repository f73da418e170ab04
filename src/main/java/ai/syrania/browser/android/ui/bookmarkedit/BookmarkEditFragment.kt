/*
 * Edits an existing bookmark or folder, or adds a new one. onCreate reads the parcelled arguments
 * into fields that set the screen's mode. onCreateView ties the text fields to the toolbar save
 * button. onViewCreated subscribes to the view model's state to prefill the fields once, label the
 * folder button and react to the save result. A successful save shows a toast, notifies any
 * BookmarkEditListener found through DialogHelper, runs onSavedCallback and navigates back. The
 * save-enable streams write through the nullable saveButton, so they change nothing until
 * createToolbar has assigned it.
 */
package ai.syrania.browser.android.ui.bookmarkedit

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.download.BackPressHandler
import app.listeners.BookmarkEditClickListener
import app.listeners.BookmarkEditFragmentArgs
import bookmarks.BookmarkEditListener
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import extensions.addTo
import androidx.core.os.bundleOf
import extensions.hideKeyboard
import extensions.showKeyboard
import app.ui.bookmark.FolderPickerCallback
import app.dialog.DialogHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import app.extensions.toEditable

/**
 * Fragment for editing bookmark properties.
 */
class BookmarkEditFragment : SyraniaMvRxFragment(), BackPressHandler, FolderPickerCallback {

    lateinit var nameEditText: EditText
    lateinit var urlEditText: EditText

    /**
     * True whenever an id was passed in. folderId holds that id whether it names a bookmark or a
     * folder, so "editing" here means "not adding".
     */
    val isEditing: Boolean
        get() = folderId != null

    @JvmField var folderId: String? = null
    @JvmField var saveButton: Button? = null
    var onSavedCallback: (() -> Unit)? = null
    /**
     * Scoped to this fragment, so each editor loads its own bookmark and starts with no save result;
     * it outlives the view while the folder picker is shown.
     */
    val viewModel: BookmarkEditViewModel by fragmentViewModel()

    /**
     * The bag is lazy, so it is created on the first addTo call in onCreateView rather than at
     * construction.
     */
    private val disposeBag by lazy {
        AutoDisposeBag(this)
    }

    /**
     * Set from the isFolder argument. When true, the URL field is hidden and the name alone
     * decides whether saving is allowed.
     */
    @JvmField var nameOnly: Boolean = false
    private var folderSelectable: Boolean = true
    private var insertAtFirstEnabled = false
    private var isPrefilled = false

    /**
     * Caller code from the arguments. Only the values 1 and 2 lead to analytics events here.
     */
    @JvmField var source: Int = 0



    companion object {
        fun newInstance(
            bookmarkId: String? = null,
            isFolder: Boolean = false,
            canChooseFolder: Boolean = true,
            canInsertAtFirst: Boolean = false,
            caller: Int = 0
        ): BookmarkEditFragment {

            // The arguments are stored under the key MvRx uses for fragment arguments. onCreate
            // reads them back through MvRx.KEY_ARG, and the view model factory receives them as
            // viewModelContext.args.
            val args = BookmarkEditFragmentArgs(bookmarkId, isFolder, canChooseFolder,canInsertAtFirst, caller = caller)
            val fragment = BookmarkEditFragment()
            fragment.arguments = bundleOf(Pair("mvrx:arg", args))
            return fragment
        }
    }

    override fun onCancel() {}

    fun onSaveComplete() {}

    override fun invalidate() {}

    /**
     * The chosen id is resolved by the view model into parentBookmark, whose subscription in
     * onViewCreated relabels the folder button.
     */
    override fun onFolderSelected(folderId: String) {
        viewModel.setTargetFolderByBookmarkId(folderId)
    }

    override fun createToolbar(): View? {
        var toolbar: View? = null

        // If inflateToolbar yields null, this returns null and saveButton stays null, so the
        // save-enable subscriptions have no button to toggle.
        inflateToolbar(
            R.layout.toolbar_cancel_confirm)?.let { view ->
                val saveBtnLabel = getString(R.string.general_saveBtn)

                saveButton = view.findViewById<Button>(R.id.confirmButton)?.apply {
                    text = saveBtnLabel;
                    setOnClickListener(BookmarkEditClickListener(this@BookmarkEditFragment, 2))
                }

                view.findViewById<Button>(R.id.cancelButton)?.apply {
                    setOnClickListener(BookmarkEditClickListener(this@BookmarkEditFragment, 3))
                }

            toolbar = view
        }


        return toolbar
    }

    /**
     * Opens the folder picker; the keyboard is hidden first so it does not cover the picker. A
     * name-only edit of a known folder leaves that folder out of the choices.
     */
    private fun onFolderClicked() {
        nameEditText.hideKeyboard()
        urlEditText.hideKeyboard()
        val editedFolderId = folderId
        // Example: in name-only mode with folderId "f1", excluded is ["f1"]. When adding, folderId
        // is null, so nothing is excluded.
        val excluded = if (nameOnly && editedFolderId != null) listOf(editedFolderId) else emptyList()
        val picker = BookmarkFolderPickerFragment(excluded)
        DialogHelper.setTarget(picker, this)
        navigationController?.push(picker)
    }

    /** A click on the insert-at-first box is logged only when the screen was opened from the front list. */
    private fun onInsertAtFirstClicked() {
        if (source == 1) {
            AnalyticsEvents.Events.factory.createEvent(37, EventKey.front_list).send()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not just the first.
        logAnalytics()
    }

    /**
     * Any source other than 1 or 2 logs nothing.
     */
    fun logAnalytics() {
        when(source){
            1-> AnalyticsEvents.Events.factory.createSimpleEvent(37).send()
            2 -> AnalyticsEvents.Events.factory.createSimpleEvent(38).send()
        }
    }

    /**
     * The back press is always consumed by navigating back, and unsaved edits are dropped.
     */
    override fun onBackPressed(): Boolean {
        navigationController?.navigateBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If no arguments are present, each field falls back to the same defaults as newInstance:
        // add mode, URL shown, folder selectable, no insert-at-first, and source 0.
        val inArgs = arguments?.getParcelable<BookmarkEditFragmentArgs>(MvRx.KEY_ARG)
        folderId = inArgs?.bookmarkId
        nameOnly = inArgs?.isFolder ?: false
        folderSelectable = inArgs?.canChooseFolder ?: true
        insertAtFirstEnabled = inArgs?.canInsertAtFirst ?: false
        source = inArgs?.caller ?: 0

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bookmark_edit, container, false)
        nameEditText = view.findViewById(R.id.nameEditText)
        urlEditText = view.findViewById(R.id.urlEditText)

        val nameObs = nameEditText.textChanges()
        val urlObs = urlEditText.textChanges()

        // combineLatest emits only once both fields have emitted. RxBinding's textChanges emits
        // the current text on subscribe, so the button state is set at once. Example: a name of
        // "News" with a URL of "  " gives false.
        if(!nameOnly) {
            Observable.combineLatest(nameObs, urlObs, BiFunction<CharSequence, CharSequence, Boolean> { name, url ->
                !name.isBlank() && !url.isBlank()
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe { enableSave -> saveButton?.isEnabled = enableSave }
                .addTo(disposeBag)

            urlEditText.visibility = View.VISIBLE
        } else {
            // Only the name counts here. An empty or whitespace-only name disables saving.
            nameObs.observeOn(AndroidSchedulers.mainThread())
                .map { name -> !name.isBlank() }
                .subscribe { enableSave -> saveButton?.isEnabled = enableSave }
                .addTo(disposeBag)

            urlEditText.visibility = View.GONE
        }



        return view
    }

    override fun onStop() {
        super.onStop()
        nameEditText.hideKeyboard()
        urlEditText.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set the title
        val titleStringId = if (isEditing) R.string.bookmarkEdit_title else R.string.bookmarkAdd_title
        view.findViewById<TextView>(R.id.titleTextView).setText(titleStringId)

        // only show the folder button if necessary
        view.findViewById<View>(R.id.folderButton).apply {
            visibility = if (folderSelectable) View.VISIBLE else View.GONE
        }

        // react to folder button clicks
        view.findViewById<AppCompatButton>(R.id.folderButton).apply {
            setOnClickListener {
                onFolderClicked()
            }
        }

        // the insertAtFirst check box is only offered when adding a bookmark
        view.findViewById<View>(R.id.insertAtFirstCheckBox).apply {
            // The box shows only when adding and the caller allowed it. Opening an existing
            // bookmark always hides it.
            visibility = if(!isEditing&&insertAtFirstEnabled) View.VISIBLE else View.GONE
        }

        view.findViewById<AppCompatCheckBox>(R.id.insertAtFirstCheckBox).setOnClickListener {
            onInsertAtFirstClicked()
        }

        // set the initial data
        viewModel.selectSubscribe(viewLifecycleOwner, BookmarkEditViewState::bookmark) { bookmark ->

            if(!isPrefilled && bookmark != null) {
                // isPrefilled is a fragment field rather than a view field. The fields are
                // therefore filled from the loaded bookmark at most once per fragment instance,
                // even if the bookmark is emitted again later.
                nameEditText.setText(bookmark.name.toEditable())
                urlEditText.setText(bookmark.url.toEditable())
                nameEditText.showKeyboard()
                isPrefilled = true
            }
        }

        viewModel.selectSubscribe(viewLifecycleOwner, BookmarkEditViewState::parentBookmark) { parentBookmark ->
            view.findViewById<AppCompatButton>(R.id.folderButton).apply {
                // A null parent covers the root folder, a failed load and a new bookmark with no
                // folder chosen yet. All of these show the generic select label.
                if(parentBookmark != null) {
                    text = parentBookmark.name
                } else {
                    text = getString(R.string.bookmarkEdit_folderSelect)
                }
            }
        }

        // init the save operation listener
        viewModel.selectSubscribe(viewLifecycleOwner, BookmarkEditViewState::updateOpResult) { result ->
            when(result) {
                is Success -> {
                    // The message depends on isEditing, that is, on whether an id was passed in,
                    // not on what the save did.
                    val mesRes = if(isEditing) R.string.bookmarkEdit_editSuccess else R.string.bookmarkEdit_addSuccess
                    Toast.makeText(requireActivity(), mesRes, Toast.LENGTH_SHORT).apply { show() }.show()

                    // notify the host that the bookmark was saved
                    (DialogHelper.findListener<Any>(this) as? BookmarkEditListener)?.onBookmarkSaved()

                    // Runs after the listener has been notified and before the screen closes.
                    onSavedCallback?.invoke()


                    navigationController?.navigateBack()

                }
                is Fail -> {
                    val mesRes = if(isEditing) R.string.bookmarkEdit_editError else R.string.bookmarkEdit_addError
                    Toast.makeText(requireActivity(), mesRes, Toast.LENGTH_SHORT).apply { show() }.show()
                }
                // Nothing to report while the save has not run or is still running.
                else -> {}
            }
        }

        // When adding, the keyboard opens right away. When editing, the prefill block opens it
        // once the bookmark arrives, unless the fields were already prefilled. post defers the
        // call until the view is attached.
        if(folderId == null || isPrefilled) {
            nameEditText.post {
                nameEditText.showKeyboard()
            }
        }


    }
}
