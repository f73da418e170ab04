/*
 * Asks the user whether to download a file, showing its decoded name and formatted size above
 * cancel and download buttons. The request is read back from the fragment arguments each time it
 * is used. Both buttons share one click listener class that gets the fragment and 0 for cancel or
 * 1 for download. The listener field is filled from Koin with the download manager when the
 * fragment is built.
 */
package ai.syrania.browser.android.ui.askfiledownloadbottomsheet

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import app.download2.FileDownloadManager
import app.download2.FileDownloadRequest
import app.util.ByteFormatter
import download.FileDownloadClickListener
import download.AskFileDownloadListener
import org.koin.android.ext.android.get

/**
 * Bottom sheet asking whether to download a file; the request given to the constructor is kept in
 * the arguments, so a sheet the system rebuilds still has it.
 */
class AskFileDownloadBottomSheetDialogFragment() : SyraniaMvRxDialogFragment() {
    /**
     * Only this constructor stores the request; a sheet made with the no-argument constructor has
     * no arguments, and reading request then throws from requireArguments.
     */
    constructor(request: FileDownloadRequest) : this() { arguments = bundleOf("request" to request) }
    /**
     * The request is deserialised on each access rather than cached, and the cast fails if the
     * stored value is not a FileDownloadRequest.
     */
    val request: FileDownloadRequest get() = requireArguments().getSerializable("request") as FileDownloadRequest

    companion object

    // Every sheet answers the download manager, also one the system rebuilds.
    var listener: AskFileDownloadListener? = get<FileDownloadManager>()

    override fun getTheme(): Int = 0

    override fun getWindowAnimations(): Int = 0

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ask_file_download_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.fileNameTextView).apply {
            // File names may arrive percent-encoded, so Uri.decode turns sequences such as %20
            // back into spaces before display.
            text = Uri.decode(request.fileName)
        }
        requireView().findViewById<AppCompatTextView>(R.id.fileSizeTextView).apply {
            // When the formatter returns null for this length, the localized unknown-size text is
            // shown instead.
            text = ByteFormatter.format(request.contentLength) ?: getString(R.string.general_unknownFileSize)
        }
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).apply {
            setOnClickListener(FileDownloadClickListener(this@AskFileDownloadBottomSheetDialogFragment, 0))
        }
        requireView().findViewById<AppCompatButton>(R.id.downloadButton).apply {
            setOnClickListener(FileDownloadClickListener(this@AskFileDownloadBottomSheetDialogFragment, 1))
        }
    }

    /**
     * The sheet renders no view state, so the state-change callback does nothing.
     */
    override fun invalidate() = Unit
}
