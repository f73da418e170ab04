package app.tabs

import android.content.Context
import java.io.File

internal class WebViewDataDirectory(context: Context) {
    private val directoryLazy =
        lazy {
            // The directory is created on first access; mkdirs leaves an existing one in place.
            File(context.filesDir, "webViewData").also {
                it.mkdirs()
            }
        }

    val directory: File get() = directoryLazy.value
}
