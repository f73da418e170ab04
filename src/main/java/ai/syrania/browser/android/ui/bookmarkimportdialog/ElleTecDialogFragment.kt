package ai.syrania.browser.android.ui.bookmarkimportdialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.AutoDisposeBag
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import app.bookmark.ui.ElleTecClickListener
import com.jakewharton.rxbinding3.widget.checkedChanges
import extensions.addTo
import io.reactivex.android.schedulers.AndroidSchedulers

class ElleTecDialogFragment : SyraniaMvRxDialogFragment() {
    var mode = ImportMode.Overwrite

    private val autoDisposeBag by lazy { AutoDisposeBag(this) }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unlike the complete screen, the view is left unattached; the base class adds it to its frame.
        return inflater.inflate(
            R.layout.fragment_bookmark_import_dialog,
            container,
            false
        )
    }

    override fun invalidate() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription is tied to the dispose bag, so it ends with the fragment's lifecycle.
        view.findViewById<RadioGroup>(R.id.radioContainer)
            .checkedChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { checkedId ->
                // The checked radio button selects how imported bookmarks are merged
                mode = when (checkedId) {
                    R.id.overwriteButton -> ImportMode.Overwrite
                    R.id.appendButton -> ImportMode.Append
                    else -> ImportMode.None
                }
            }
            .addTo(autoDisposeBag)

        view.findViewById<AppCompatButton>(R.id.cancelButton)
            .setOnClickListener(ElleTecClickListener(this, 0))

        // Confirm hands the mode to the listening screen, which starts the import and dismisses
        // the dialog.
        view.findViewById<AppCompatButton>(R.id.confirmButton)
            .setOnClickListener(ElleTecClickListener(this, 1))
    }

    companion object {
    }
}
