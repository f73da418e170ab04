/*
 * Screen state: a version name, empty until the factory fills it, and an update status, UpToDate
 * by default.
 */
package ai.syrania.browser.android.ui.about

import app.about.actions.VersionStatus
import com.airbnb.mvrx.MvRxState

data class AboutViewState(
    val appVersion : String = "",
    val versionStatus: VersionStatus = VersionStatus.UpToDate
) : MvRxState
