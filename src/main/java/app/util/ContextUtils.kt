package app.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * System services by context, and whether a context can still show things.
 */
object ContextUtils {

    @JvmStatic
    fun getInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun getClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun getWindowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @JvmStatic
    fun getDownloadManager(context: Context): DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * False for an activity that is finishing or already destroyed, where views must not be
     * loaded into any more; any other context is valid.
     */
    @JvmStatic
    fun isValidContext(context: Context): Boolean {
        val activity = context as? Activity ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Whether the context's first configured locale is Korean.
     */
    @JvmStatic
    fun isKoreanLocale(context: Context): Boolean =
        context.resources.configuration.locales[0].language == "ko"
}
