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
import com.jakewharton.rxbinding3.widget.checkedChanges
import extensions.disposedBy
import io.reactivex.android.schedulers.AndroidSchedulers

class ElleTecDialogFragment : SyraniaMvRxDialogFragment() {
    var mode = ImportMode.Overwrite

    private val autoDisposeBag by lazy { AutoDisposeBag(this) }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unlike the complete screen, the view is attached to the container at once.
        return inflater.inflate(
            R.layout.fragment_bookmark_import_dialog,
            container,
            true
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
            .disposedBy(autoDisposeBag)

        view.findViewById<AppCompatButton>(R.id.cancelButton)
            .setOnClickListener { dismissAllowingStateLoss() }

        // Confirm only dismisses the dialog; mode stays on the fragment for whoever reads it.
        view.findViewById<AppCompatButton>(R.id.confirmButton)
            .setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
    }
}
