/*
 * A dialog that asks for a folder name and reports it to the target fragment. Confirm sends the
 * trimmed text as Intent.EXTRA_TEXT with RESULT_OK, and cancel sends RESULT_CANCELED with no data.
 * Neither button dismisses the dialog itself. A text-change subscription keeps confirm enabled
 * only while the trimmed name is non-empty. The keyboard is shown on resume and hidden on pause
 * and on dismiss.
 */
package ai.syrania.browser.android.ui.bookmarknewfolderdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import extensions.hideKeyboard
import extensions.showKeyboard
import analytics2.AnalyticsEvents

class BookmarkNewFolderDialogFragment : SyraniaMvRxDialogFragment() {

  /**
   * Holds the text-change subscription made in onViewCreated.
   */
  private val compositeDisposable = CompositeDisposable()

  private val nameEditText: EditText get() = requireView().findViewById(R.id.nameEditText)
  private val cancelButton: Button get() = requireView().findViewById(R.id.cancelButton)
  private val confirmButton: Button get() = requireView().findViewById(R.id.confirmButton)

  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View? {
    // The base adds the returned view to its own frame, so it is not attached here.
    return inflater.inflate(R.layout.fragment_bookmark_new_folder_dialog, container, false)
  }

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
    // This fires on every resume, so coming back to the dialog sends the event again.
    AnalyticsEvents.Events.factory.createSimpleEvent(19).send()
    nameEditText.showKeyboard()
  }

  override fun onViewCreated(view: View, b: Bundle?) {
    super.onViewCreated(view, b)

    cancelButton.setOnClickListener {
      targetFragment?.onActivityResult(
        targetRequestCode,
        Activity.RESULT_CANCELED,
        null
      )
    }
    confirmButton.setOnClickListener {
      // Surrounding whitespace never reaches the folder name; for example, "  Work " is sent as
      // "Work".
      val name = nameEditText.text.toString().trim()
      targetFragment?.onActivityResult(
        targetRequestCode,
        Activity.RESULT_OK,
        Intent().putExtra(Intent.EXTRA_TEXT, name)
      )
    }

    // textChanges emits the current text as soon as it is subscribed, so confirm starts out
    // correct: an empty field leaves it disabled.
    nameEditText
      .textChanges()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // This is reapplied on every change to keep the soft keyboard pinned open while the user
        // types.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Whitespace-only input counts as empty: "   " trims to length 0 and disables confirm.
        val length = nameEditText.text.toString().trim().length
        confirmButton.isEnabled = length > 0
      }.addTo(compositeDisposable)
  }

  override fun invalidate() {}

  companion object
}
