/*
 * Shows a text-prompt dialog whose title, message and prefilled answer are read from arguments in
 * onViewCreated. The input field and both buttons forward to listener objects built with this
 * fragment. EditorActionListener handles the keyboard action, and PromptClickListener takes index
 * 0 for confirm and 1 for cancel. Cancelling reports through the TabChangeListener that
 * DialogHelper finds, passing the request code, false and null. onStart moves focus to the field
 * once the view exists.
 */
package ai.syrania.browser.android.ui.shared.promptdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.dialog.DialogHelper
import app.browser.events.EditorActionListener
import app.browser.events.PromptClickListener
import app.browser.events.TabChangeListener

class PromptDialogFragment : SyraniaMvRxDialogFragment() {
  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_prompt_dialog, container, false)
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    // The lookup may return null, and in that case the cancel is not reported.
    DialogHelper.findListener<TabChangeListener>(this)?.onTabEvent(DialogHelper.getRequestCode(this), false, null)
  }

  override fun onStart() {
    super.onStart()
    // onStart runs after onViewCreated, so the view is available here, and focusing the field lets
    // the user type without tapping it first.
    requireView().findViewById<EditText>(R.id.promptText).requestFocus()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val title = arguments?.getString("title")
    val message = arguments?.getString("message")

    requireView().findViewById<TextView>(R.id.titleTextView).also {
      // A missing title hides its view, while the message view keeps its layout visibility even
      // when its text is null.
      it.visibility = if (title != null) View.VISIBLE else View.GONE
      it.text = title
    }

    requireView().findViewById<TextView>(R.id.messageTextView).also {
      it.text = message
    }

    requireView().findViewById<EditText>(R.id.promptText).also {
      // The page's suggested answer, if any, fills the field.
      it.setText(arguments?.getString("defaultValue"))
      it.setOnEditorActionListener(EditorActionListener<TabChangeListener>(this@PromptDialogFragment))
    }

    requireView().findViewById<AppCompatButton>(R.id.confirmButton).also {
      it.setOnClickListener(PromptClickListener<TabChangeListener>(this@PromptDialogFragment, 0))
    }

    requireView().findViewById<AppCompatButton>(R.id.cancelButton).also {
      it.setOnClickListener(PromptClickListener<TabChangeListener>(this@PromptDialogFragment, 1))
    }
  }

  /**
   * Nothing in this fragment reads MvRx state, so this override has nothing to redraw.
   */
  override fun invalidate() {

  }

  /**
   * Unlike the other dialogs there is no factory here, so title, message and default answer come
   * only from arguments set by the caller, and a listener has to be attached separately.
   */
  companion object
}
