/*
 * Shows a two-button confirm dialog built from arguments that newInstance packs into a bundle:
 * title, message, optional button labels and an optional icon resource. onViewCreated reads them
 * back, falls back to string resources for missing labels and hides the title or icon when absent.
 * Both buttons go to a ConfirmClickListener built with this fragment and an index, 0 for confirm
 * and 1 for cancel. Cancelling the dialog instead reports through the ConfirmDialogListener that
 * DialogHelper attached, passing the request code and false.
 */
package ai.syrania.browser.android.ui.shared.confirmdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import confirm.ConfirmClickListener
import confirm.ConfirmDialogListener
import app.dialog.DialogHelper

class ConfirmDialogFragment : SyraniaMvRxDialogFragment() {
  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_confirm_dialog, container, false)
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    DialogHelper.findListener<ConfirmDialogListener>(this)?.onDismissed(DialogHelper.getRequestCode(this), false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val title = arguments?.getString("title")
    val message = arguments?.getString("message")
    // The fallback covers both a missing key and the null that newInstance stores when no label
    // was given.
    val buttonConfirm = arguments?.getString("confirm") ?: getString(R.string.general_confirmBtn)
    val buttonCancel = arguments?.getString("cancel") ?: getString(R.string.general_cancelBtn)
    // Bundle.getInt yields the default 0 when the icon was stored as null; the !! throws only when
    // the fragment has no arguments at all.
    val iconId = arguments?.getInt("message_icon", 0)!!

    requireView().findViewById<TextView>(R.id.titleTextView).also {
      it.visibility = if (title != null) View.VISIBLE else View.GONE
      it.text = title
    }

    requireView().findViewById<TextView>(R.id.messageTextView).also {
      it.text = message
    }

    requireView().findViewById<AppCompatButton>(R.id.confirmButton).also {
      it.text = buttonConfirm
    }

    requireView().findViewById<AppCompatButton>(R.id.cancelButton).also {
      it.text = buttonCancel
    }

    // Zero means no icon, so the image view is hidden; any other value is used as a drawable
    // resource id and the view is made visible.
    if (iconId != 0) {
      requireView().findViewById<AppCompatImageView>(R.id.iconImageView).also {
        it.setImageResource(iconId)
      }.apply {
        visibility = View.VISIBLE
      }
    } else {
      requireView().findViewById<View>(R.id.iconImageView).apply {
        visibility = View.GONE
      }
    }

    requireView().findViewById<AppCompatButton>(R.id.confirmButton).also {
      it.setOnClickListener(ConfirmClickListener<ConfirmDialogListener>(this@ConfirmDialogFragment, 0))
    }

    requireView().findViewById<AppCompatButton>(R.id.cancelButton).also {
      it.setOnClickListener(ConfirmClickListener<ConfirmDialogListener>(this@ConfirmDialogFragment, 1))
    }
  }

  override fun invalidate() {

  }

  companion object {
    fun newInstance(
      title: String? = null,
      message: String? = null,
      icon : Int? = null,
      confirm: String? = null,
      cancel: String? = null,
      dialogListener: ConfirmDialogListener? = null,
      dialogRequestCode: Int = 0
    ): ConfirmDialogFragment =
      ConfirmDialogFragment().apply {
        arguments = bundleOf(
          "title" to title,
          "message" to message,
          "confirm" to confirm,
          "cancel" to cancel,
          "message_icon" to icon
        )
        // Without a listener nothing is attached, so the lookup in onCancel finds none and the
        // cancel goes unreported.
        dialogListener?.let { DialogHelper.attachListener(this, it, dialogRequestCode) }
      }
  }
}
