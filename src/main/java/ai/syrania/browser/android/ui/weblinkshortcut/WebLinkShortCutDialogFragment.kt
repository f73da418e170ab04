/*
 * Shows a dialog that lets the user name a page and pin it as a home-screen shortcut. The page
 * address, title and icon address travel in the arguments bundle. onViewCreated fills the name
 * field with the title, lets confirm work only while the name is non-blank, and asks the
 * activity-scoped view model to load the icon. invalidate draws that icon once its load has
 * succeeded. Confirm hands the typed name to a pin action run against the current state, then
 * dismisses.
 */
package ai.syrania.browser.android.ui.weblinkshortcut

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.content.DialogInterface
import android.os.Bundle
import app.shortcut.PinShortcutAction
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.extensions.toEditable
import extensions.hideKeyboard
import extensions.showKeyboard
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The constructor's values are kept in the arguments bundle, so a dialog the system rebuilds still
 * has them.
 */
class WebLinkShortCutDialogFragment() : SyraniaMvRxDialogFragment() {
    /**
     * The bundle keys must match the ones read by the getters below.
     */
    constructor(siteUrl: String,
                pageTitle: String,
                faviconUrl: String) : this() { arguments = bundleOf("siteUrl" to siteUrl, "pageTitle" to pageTitle, "faviconUrl" to faviconUrl) }

    /**
     * Read on each access; requireArguments throws when no bundle was set, and !! throws when a
     * key is missing.
     */
    private val siteUrl: String get() = requireArguments().getString("siteUrl")!!
    private val pageTitle: String get() = requireArguments().getString("pageTitle")!!
    private val faviconUrl: String get() = requireArguments().getString("faviconUrl")!!

    /**
     * Scoped to the host activity, so it outlives this dialog and is shared with anything else in
     * that activity that asks for the same view model.
     */
    private val viewModel: WebLinkShortCutDialogViewModel by activityViewModel()

    /**
     * Holds the name field's text-change subscription made in onViewCreated.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Looked up on each access, so these throw if they are used before the view exists or after it
     * is destroyed.
     */
    private val nameEditText: EditText get() = requireView().findViewById(R.id.nameEditText)
    private val faviconImageView: ImageView get() = requireView().findViewById(R.id.faviconImageView)
    private val cancelButton: Button get() = requireView().findViewById(R.id.cancelButton)
    private val confirmButton: Button get() = requireView().findViewById(R.id.confirmButton)

    override fun onCreateContentView(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_web_link_shortcut_dialog, container, false)

    /**
     * The keyboard is hidden on both dismiss and pause so it does not stay open over the page once
     * the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        nameEditText.hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        nameEditText.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to the dialog counts again.
        AnalyticsEvents.AnalyticsEvent("addToHomeScreenDialog").send()

        nameEditText.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelButton.setOnClickListener { dismiss() }

        confirmButton.setOnClickListener {
            // Confirm records the event, asks the launcher to pin the page under the typed name and closes.
            AnalyticsEvents.AnalyticsEvent("shortcutCreateDialog").send()
            withState(viewModel, PinShortcutAction(this, siteUrl, nameEditText.text.toString()))
            dismiss()
        }

        // The title is set before subscribing, and textChanges emits the current text on
        // subscribe. Confirm's state therefore matches the title at once: an empty or all-space
        // title leaves it disabled.
        nameEditText.setText(pageTitle.toEditable())

        // Confirm is only possible with a non-blank shortcut name
        val textChanges = nameEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text -> confirmButton.isEnabled = text.toString().isNotBlank() }
        compositeDisposable.add(textChanges)

        // The result lands in the state's touchIcon and reaches the screen through invalidate.
        viewModel.loadTouchIcon(siteUrl, faviconUrl)
    }

    override fun invalidate() {
        withState(viewModel) { state: WebLinkShortCutDailogViewState ->
            if (state.touchIcon is Success<*>) {
                // For a Success, invoke returns the loaded bitmap.
                val bitmap = state.touchIcon.invoke()
                faviconImageView.setImageBitmap(bitmap)
            }
        }
    }

}
