package app.dialog

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.settings.AppSettingsModule
import java.util.Locale

/**
 * Helpers shared by the dialogs and screens: how a dialog or child screen finds the listener it
 * reports to, showing dialogs, starting activities and styling the window.
 */
object DialogHelper {
    private const val KEY_REQUEST_CODE = "dialog_request_code"

    /**
     * Makes target the fragment that fragment reports its result to. The request code comes back
     * through getRequestCode.
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("DEPRECATION")
    fun setTarget(fragment: Fragment, target: Fragment, requestCode: Int = 0) {
        fragment.setTargetFragment(target, requestCode)
    }

    /**
     * Ties a dialog to the listener that receives its answer. A fragment listener becomes the
     * dialog's target; any other listener is found later as the parent fragment or the activity.
     * The request code is kept in the dialog's arguments either way.
     */
    @JvmStatic
    fun attachListener(fragment: Fragment, listener: Any, requestCode: Int) {
        if (listener is Fragment) {
            setTarget(fragment, listener, requestCode)
        }
        val arguments = fragment.arguments ?: android.os.Bundle().also { fragment.arguments = it }
        arguments.putInt(KEY_REQUEST_CODE, requestCode)
    }

    /**
     * The listener fragment reports to: its target fragment, else its parent fragment, else its
     * activity, whichever is a T. Null when none is.
     */
    @JvmStatic
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun <T> findListener(fragment: Fragment): T? {
        return (fragment.targetFragment as? T)
            ?: (fragment.parentFragment as? T)
            ?: (fragment.activity as? T)
    }

    /** The request code given with attachListener or setTarget; 0 when none was given. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRequestCode(fragment: Fragment): Int {
        return fragment.arguments?.takeIf { it.containsKey(KEY_REQUEST_CODE) }
            ?.getInt(KEY_REQUEST_CODE)
            ?: fragment.targetRequestCode
    }

    @JvmStatic
    fun show(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        dialog.show(manager, tag)
    }

    /**
     * Starts cls from activity with the extras activity was started with (a notification's url),
     * and finishes activity when finish is true.
     */
    @JvmStatic
    fun launch(activity: Activity, cls: Class<*>, finish: Boolean) {
        activity.startActivity(Intent(activity, cls).apply { activity.intent?.extras?.let { putExtras(it) } })
        if (finish) {
            activity.finish()
        }
    }

    /** False lets the content draw under the system bars (edge to edge). */
    @JvmStatic
    fun setDecorFitsSystemWindows(activity: Activity, fits: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, fits)
    }

    /** True asks for dark status bar icons, for a light status bar background. */
    @JvmStatic
    fun setLightStatusIcons(activity: Activity, light: Boolean) {
        val window = activity.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    @JvmStatic
    fun hideSystemUi(activity: Activity) {
        val window = activity.window ?: return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(fragment.requireContext(), colorRes)
    }

    /** The country of the device's locale, e.g. "KR". */
    @JvmStatic
    fun getCountryCode(): String = Locale.getDefault().country

    /** Checks the radio button at index among the group's children; an index out of range does nothing. */
    @JvmStatic
    fun checkRadioIndex(radioGroup: RadioGroup, index: Int) {
        (radioGroup.getChildAt(index) as? RadioButton)?.isChecked = true
    }

    /** Limits value to min..max, min checked first as app.math.clamp does; an empty range never throws. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    /** Runs block on fragment only while it is added to an activity. */
    @JvmStatic
    fun withFragment(fragment: Fragment, block: (Fragment) -> Unit) {
        if (fragment.isAdded) {
            block(fragment)
        }
    }

    /**
     * Forgets the signed-in session and the third-party login; called once a provider's logout
     * has finished.
     */
    @JvmStatic
    fun clear(settingsManager: AppSettingsModule) {
        with(settingsManager.sharedSettings) {
            beginBulkEdit()
            userAccessToken = ""
            userRefreshToken = ""
            loginProvider3rd = LoginProviderType.None.name
            userId3rd = null
            userName3rd = null
            userEmail3rd = null
            accessToken3rd = ""
            refreshToken3rd = ""
            commitBulkEdit()
        }
    }
}
