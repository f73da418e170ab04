package app.ui.list

import ai.syrania.browser.android.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.CallbackDispatcher
import app.download.KeyListenerPair
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A row of the download history for a file still downloading: title, description, a progress bar
 * and a delete button.
 */
class FileDownloadProgressListItemView(context: Context) : FrameLayout(context) {

    /**
     * The download this row shows.
     */
    var fileDownloadId: Long = 0L

    private var onCompleteDownload: (() -> Unit)? = null

    /** Asks DownloadManager for the progress once a second while the row is attached. */
    private var progressUpdates: Disposable? = null

    init {
        View.inflate(context, R.layout.view_list_item_file_download_progress, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progressUpdates = Observable.interval(1, TimeUnit.SECONDS)
            .map(ViewModelTransform(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this))
    }

    override fun onDetachedFromWindow() {
        progressUpdates?.dispose()
        super.onDetachedFromWindow()
    }

    /** A finished row leaves the list and stops asking for progress. */
    fun hide() {
        visibility = GONE
        progressUpdates?.dispose()
    }

    fun setChecked(value: Boolean) {
        findViewById<ImageView>(R.id.checkedView).visibility = if (value) VISIBLE else GONE
        findViewById<View>(R.id.checkedBackgroundView).visibility = if (value) VISIBLE else GONE
    }

    fun setTitle(value: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = value
    }

    fun setDescription(value: CharSequence?) {
        findViewById<TextView>(R.id.descriptionTextView).text = value
    }

    /**
     * Progress is a percentage; reaching 100 reports the finished download once per row value.
     */
    fun setProgress(progress: Int) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val wasComplete = progressBar.progress >= 100
        progressBar.progress = progress
        if (progress >= 100 && !wasComplete) {
            onCompleteDownload?.invoke()
        }
    }

    fun setOnCompleteDownload(onComplete: (() -> Unit)?) {
        onCompleteDownload = onComplete
    }

    /**
     * GONE removes the button from the layout, not just from sight.
     */
    fun setHideDeleteButton(value: Boolean) {
        findViewById<ImageButton>(R.id.deleteButton).visibility = if (value) GONE else VISIBLE
    }

    /**
     * A null value removes the row's click listener.
     */
    fun setKeyedOnClick(onClick: KeyListenerPair<String, () -> Unit>?) {
        findViewById<FrameLayout>(R.id.itemContainer).setOnClickListener(
            if (onClick != null) LambdaClickListener(onClick, 1) else null
        )
    }

    /**
     * A null callback removes the delete button listener.
     */
    fun setOnClickDeleteButton(onClick: (() -> Unit)?) {
        findViewById<ImageButton>(R.id.deleteButton).setOnClickListener(
            if (onClick != null) ActionClickListener(onClick, 3) else null
        )
    }

    /**
     * A null callback removes the long-click listener.
     */
    fun setOnLongClick(onLongClick: (() -> Unit)?) {
        findViewById<FrameLayout>(R.id.itemContainer).setOnLongClickListener(
            if (onLongClick != null) LambdaLongClickListener(onLongClick, 2) else null
        )
    }
}
