/*
 * Shows a one-time hint over the search icon about changing the search engine. On create, if the
 * shared settings flag is unset, it builds a showcase focused on that view, shows it and sets the
 * flag. On destroy, it dismisses any showcase still held and drops the reference.
 */
package ai.syrania.browser.android.ui.omnibox

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.LifecycleOwner
import showcase.ShowcaseController
import app.ui.list.DimensionUtils
import kotlin.math.roundToInt

class OmniboxSearchProviderShowcaseFeature(
    viewLifecycleOwner: LifecycleOwner,
    private val activity: Activity,
    private val searchIconView: View,
    private val sharedSettings: AppSharedSettings
) : LifecycleAwareFeature(viewLifecycleOwner) {
    var showcase: ShowcaseController? = null

    override fun onCreate() {
        super.onCreate()

        if (!sharedSettings.isSearchProviderShowcasePassed) {
            showcase = ShowcaseController.Builder(activity).run {
                setFocusView(searchIconView)
                // The radius and the vertical offset are converted from dp to pixels with the
                // system display metrics rather than the activity's.
                radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    23f,
                    Resources.getSystem().displayMetrics
                )
                xOffset = DimensionUtils.toPixels(1, 5f)
                setMessageRes(R.string.omniboxShowcase_changeSearchEngine)
                yOffset = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    13f,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                build()
            }.also {
                it.show(150L)
            }

            // The flag is set right after show, not when the user dismisses the hint, so it never
            // appears again even if the view is destroyed at once.
            sharedSettings.isSearchProviderShowcasePassed =
                true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The showcase stays null when the flag was already set, so this call is skipped then.
        showcase?.dismiss()
        showcase = null
    }
}
