package ai.syrania.browser.android.app

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Deletes the settings files that older versions kept under the "UAR1" name, when any are left.
 */
suspend fun cleanupOldUAR1SettingsFilesIfExists(context: Context) = withContext(Dispatchers.IO) {
    File(context.applicationInfo.dataDir, "shared_prefs")
        .listFiles { file -> file.name.startsWith("UAR1") }
        ?.forEach { it.delete() }
}
