package ai.syrania.browser.android.services.appsettings.prefs

import android.content.Context
import com.chibatching.kotpref.KotprefModel

class ContentBlockerSettings(context: Context) : KotprefModel(context) {
    var updateOnWifiOnly by booleanPref(false)

    /**
     * [updateWorkerInstallTime] time when the update worker was installed.
     */
    var updateWorkerInstallTime by longPref(0L)

    /**
     * [installedWithWifiOnly] state of the wifi only preference at installation.
     */
    var installedWithWifiOnly by booleanPref(false)

    /**
     * Zero means no automatic update has been recorded yet.
     */
    var lastAutoUpdateTime by longPref(0L)
}
