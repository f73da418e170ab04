/*
 * Hosts a code-entry screen whose list is drawn by an Epoxy controller built from the view model,
 * and reversed both by an interceptor and by a reversed layout manager. Text typed into a hidden
 * field streams to ElleTecCallback instances. View-model state drives navigation: a Success status
 * pushes a completion screen carrying the entered code, while Failed or UnknownError shows an
 * alert whose result clears the field and resets state. Rx subscriptions live in one
 * CompositeDisposable that is cleared with the view and disposed with the fragment.
 */
package ai.syrania.browser.android.ui.elletec

import analytics2.EventKey
import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaEpoxyFragment
import ai.syrania.browser.android.ui.bookmarkimportcomplete.ElleTecCompleteFragment
import ai.syrania.browser.android.ui.bookmarkimportdialog.ElleTecDialogFragment
import ai.syrania.browser.android.ui.bookmarkimportdialog.ImportMode
import ai.syrania.browser.android.ui.shared.alertdialog.AlertDialogFragment
import ai.syrania.browser.android.widgets.FadeImageButton
import dialogs.AlertDialogListener
import analytics2.AnalyticsEvents
import analytics2.AnalyticsEvents.Events
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.util.Locale
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookmark.ui.ElleTecListener
import app.elletec.BuildBookmarkListController
import app.elletec.ElleTecCallback
import app.elletec.IsInputBlockedPredicate
import app.elletec.RequestImportedList
import app.elletec.ResetState
import app.elletec.ReverseBookmarkList
import app.download.BackPressHandler
import app.extensions.buildViewModelController
import app.startup.UiTask
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import app.dialog.DialogHelper
import extensions.hideKeyboard
import io.reactivex.disposables.CompositeDisposable
import app.ui.list.DispatchingClickListener

class ElleTecFragment : SyraniaEpoxyFragment<EpoxyController>(), BackPressHandler, ElleTecListener,
     AlertDialogListener{
    /**
     * Holds the text-field subscriptions. It is cleared in onDestroyView so it can be filled again
     * when the view is recreated, and disposed only in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun layoutId(): Int = R.layout.fragment_input_code

    val viewModel: ElleTecViewModel by fragmentViewModel()

    /**
     * Called by the import dialog: dispatches RequestImportedList with the chosen ImportMode, then
     * dismisses that dialog.
     */
    override fun onImportRequested(fragment: ElleTecDialogFragment, method: ImportMode) {
        viewModel.dispatch(RequestImportedList(viewModel, method))
        fragment.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Sends the event on every resume, so it fires again after coming back from another screen
        // or dialog.
        Events.factory.createSimpleEvent(20).send()
    }


    override fun createToolbar(): View? {
        val layout = inflateToolbar(R.layout.toolbar_default) ?: return null
        layout.findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(
            DispatchingClickListener(
                this
            )
        )
        return layout
    }


    override fun onEmptyAction() {

    }


    override fun createController(): EpoxyController {
        return buildViewModelController(viewModel, BuildBookmarkListController(this))
    }


    /**
     * Runs for any alert result, cancelled or not: the hidden field is emptied before ResetState
     * is applied, so old characters do not carry into the next attempt.
     */
    override fun onAlertDialogResult(requestCode: Int, cancelled: Boolean) {
        requireView().findViewById<EditText>(R.id.hiddenEditText).text.clear()
        viewModel.setState(ResetState)
    }

    /**
     * Logs the back action and hides the keyboard from the hidden field. It returns true, so the
     * press counts as handled even when there is no navigation controller to go back with.
     */
    override fun onBackPressed(): Boolean {
        Events.factory.createEvent(20, EventKey.previous_btn).send()


        val mEditText = requireView().findViewById<EditText>(R.id.hiddenEditText)
        mEditText.hideKeyboard()
        navigationController?.navigateBack()
        return true
    }


    lateinit var importHelpUrl: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyController.addInterceptor(ReverseBookmarkList.INSTANCE)
        val ctx = requireContext()
        // Chooses the help link by the device's primary locale language: Korean gets the localized
        // guide, and every other language gets the default one.
        importHelpUrl = if (ctx.resources.configuration.locale.language == Locale.KOREAN.language) {
            "https://help.example/import-guide-local"
        } else {
            "https://help.example/import-guide"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes only the status field, bound to the view lifecycle so callbacks stop when the
        // view is destroyed.
        viewModel.selectSubscribe(viewLifecycleOwner, ElleTecViewState::elleTecStatus) {
            when (it) {
                ElleTecStatus.Success -> {
                    // navigate to import complete fragment or prompt unsuccessful message
                    val importResult = withState(viewModel) { state -> state.inputCode }
                    val completionFragment = ElleTecCompleteFragment(importResult)
                    navigationController?.push(completionFragment)
                }


                // Both failure statuses show the same alert. The alert is targeted at this
                // fragment, which implements AlertDialogListener, so its onAlertDialogResult
                // handles the outcome.
                ElleTecStatus.Failed, ElleTecStatus.UnknownError -> {
                    val alertDialog = AlertDialogFragment.newInstance(
                        title = getString(R.string.elleTecFailed_title),
                        message = getString(R.string.elleTecFailed_message),
                    )

                    // prompt message //
                    DialogHelper.setTarget(alertDialog, this)
                    alertDialog.show(requireFragmentManager(), null)
                }

                else -> {}
            }
        }

        // Keeps the field in step with state: an empty inputCode clears the field, and the length
        // check skips clearing a field that is already empty.
        viewModel.selectSubscribe(viewLifecycleOwner, ElleTecViewState::inputCode) {
            if (it.isEmpty()) {
                val mEditText = requireView().findViewById<EditText>(R.id.hiddenEditText)
                if (mEditText.length() > 0) mEditText.text.clear()
            }
        }

        val mEditText = requireView().findViewById<TextView>(R.id.hiddenEditText)
        // textChanges emits the current text on subscription and then every change, each passed to
        // ElleTecCallback with 0.
        mEditText.textChanges().subscribe(ElleTecCallback(this, 0))
            .let(disposables::add)

        // This second stream skips the initial text and passes on only changes that leave exactly
        // six characters, to ElleTecCallback with 1. For example, typing a sixth character after
        // "12345" emits "123456" once.
        mEditText.textChangeEvents()
            .skipInitialValue()
            .filter { it.text.length == 6 }
            .subscribe(ElleTecCallback(this, 1))
            .let(disposables::add)

        // UiTask is posted to the field only when input is not blocked, so it runs on a later pass
        // of the main thread and is never queued during a block.
        if (!withState(viewModel, IsInputBlockedPredicate)) {
            val mEditText = requireView().findViewById<EditText>(R.id.hiddenEditText)
            mEditText.post(UiTask(this))
        }

        // If the list uses a LinearLayoutManager, reverseLayout is turned on so items stack from
        // the bottom; any other manager is left as it is.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            it.reverseLayout = true
            recyclerView.layoutManager = it
        }
    }

    companion object
}
