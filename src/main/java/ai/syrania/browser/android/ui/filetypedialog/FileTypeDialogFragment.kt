/*
 * Shows a dialog of seven file-type buttons and binds each one to a FileTypeClickListener that
 * gets this fragment and a fixed index. The indices run from 0 for the all button to 6 for the etc
 * button. FileTypeClickListener decides from that index what a click does. The fragment holds no
 * state of its own.
 */
package ai.syrania.browser.android.ui.filetypedialog

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.ui.dialog.FileTypeClickListener

class FileTypeDialogFragment : SyraniaMvRxDialogFragment() {

    /**
     * With no attachToRoot argument, a non-null container gets the layout attached, and the
     * container itself is returned as the content view.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_file_type_dialog, container)

    /**
     * Buttons are looked up only after the base class has run, and every id must exist in the
     * inflated layout, or setting its listener throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button hands its own file type index to the shared listener.
        view.findViewById<AppCompatButton>(R.id.fileTypeAllButton).setOnClickListener(
            FileTypeClickListener(
                this,
                0
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypeImageButton).setOnClickListener(
            FileTypeClickListener(
                this,
                1
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypeVideoButton).setOnClickListener(
            FileTypeClickListener(
                this,
                2
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypeAudioButton).setOnClickListener(
            FileTypeClickListener(
                this,
                3
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypeDocumentButton).setOnClickListener(
            FileTypeClickListener(
                this,
                4
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypePageButton).setOnClickListener(
            FileTypeClickListener(
                this,
                5
            )
        )
        view.findViewById<AppCompatButton>(R.id.fileTypeEtcButton).setOnClickListener(
            FileTypeClickListener(
                this,
                6
            )
        )
    }

    /**
     * Left empty because no view state drives this dialog's layout.
     */
    override fun invalidate() {

    }

    companion object
}
