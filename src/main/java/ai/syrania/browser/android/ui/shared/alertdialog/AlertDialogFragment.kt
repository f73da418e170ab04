/*
 * Shows a one-button dialog whose title and message come from the fragment arguments that
 * newInstance writes and onViewCreated reads back. A listener given to newInstance is registered
 * through DialogHelper with a request code. onCancel looks that listener up again to report the
 * cancel. The confirm button's click goes to a DispatchingClickListener built with this fragment.
 */
package ai.syrania.browser.android.ui.shared.alertdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import dialogs.AlertDialogListener
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import app.dialog.DialogHelper
import app.ui.list.DispatchingClickListener

class AlertDialogFragment : SyraniaMvRxDialogFragment() {
  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_alert_dialog, container, false)
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    // findListener may return null, for instance when newInstance got no listener, and then the
    // cancel is not reported; otherwise the request code is passed together with true.
    DialogHelper.findListener<AlertDialogListener>(this)?.onAlertDialogResult(DialogHelper.getRequestCode(this), true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val title = arguments?.getString("title")
    val message = arguments?.getString("message")

    requireView().findViewById<TextView>(R.id.titleTextView).also {
      // A null title collapses the view with GONE so it takes no space, while the message view's
      // visibility is left as laid out.
      it.visibility = if (title != null) View.VISIBLE else View.GONE
      it.text = title
    }

    requireView().findViewById<TextView>(R.id.messageTextView).also {
      it.text = message
    }

    requireView().findViewById<AppCompatButton>(R.id.confirmButton).also {
      it.setOnClickListener(DispatchingClickListener(this@AlertDialogFragment))
    }
  }

  override fun invalidate() {

  }

  companion object {
    fun newInstance(
      title: String? = null,
      message: String? = null,
      dialogListener: AlertDialogListener? = null,
      dialogRequestCode: Int = 0
    ): AlertDialogFragment =
      AlertDialogFragment().apply {
        arguments = bundleOf("title" to title, "message" to message)
        dialogListener?.let { DialogHelper.attachListener(this, it, dialogRequestCode) }
      }
  }
}
