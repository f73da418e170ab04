package app.callback

import android.os.Bundle
import app.tabs.WebViewDataDirectory
import app.util.FileUtils
import app.util.Wrapper
import java.io.File
import java.util.concurrent.Callable

/**
 * Reads a tab's saved WebView state from the file named by its tab id; an empty wrapper when none
 * was saved or it can't be read.
 */
class LoadWebViewStateCallable(
    private val directory: WebViewDataDirectory,
    private val tabId: String
) : Callable<Wrapper<Bundle>> {
    override fun call(): Wrapper<Bundle> {
        val file = File(directory.directory, tabId)
        return if (file.exists()) Wrapper(FileUtils.readBundle(file)) else Wrapper.empty()
    }
}
