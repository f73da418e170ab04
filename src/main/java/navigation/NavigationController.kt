package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Moves between the app's screens: each screen is a fragment shown in the host activity's
 * container view. push keeps the previous screen on the back stack, replace swaps the current one
 * without a way back, navigateBack returns to the previous screen. The host also keeps here the
 * one dialog it shows over the screens.
 */
class NavigationController(
    val fragmentManager: FragmentManager,
    @IdRes val containerId: Int
) {
    /** The dialog shown over the screens, if any; dismissDialog closes it. */
    var currentDialog: DialogFragment? = null

    /** The screen shown in the container now. */
    fun currentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    /** Shows fragment in place of the current screen, which stays on the back stack. */
    @JvmOverloads
    fun push(fragment: Fragment, @IdRes containerId: Int = this.containerId) {
        fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /** Like push, shown the way transition says: its animations and shared views. */
    @JvmOverloads
    fun navigate(fragment: Fragment, transition: FragmentTransition, @IdRes containerId: Int = this.containerId) {
        val transaction = fragmentManager.beginTransaction()
            .setReorderingAllowed(transition.reorderingAllowed)
            .setCustomAnimations(transition.enterAnim, transition.exitAnim)
        transition.sharedElements.forEach { (view, name) -> transaction.addSharedElement(view, name) }
        transaction.replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /** Shows fragment in place of the current screen; back does not return to the replaced one. */
    @JvmOverloads
    fun replace(fragment: Fragment, @IdRes containerId: Int = this.containerId) {
        fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Returns to the previous screen. False when there is none (the back stack is empty), so the
     * caller can let the activity handle the back press.
     */
    fun navigateBack(): Boolean {
        if (fragmentManager.backStackEntryCount == 0 || fragmentManager.isStateSaved) {
            return false
        }
        fragmentManager.popBackStack()
        return true
    }

    /** Returns to the first screen, dropping every pushed one. */
    fun popToRootNavTree() {
        if (fragmentManager.backStackEntryCount == 0 || fragmentManager.isStateSaved) {
            return
        }
        val first = fragmentManager.getBackStackEntryAt(0)
        fragmentManager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Closes the dialog kept in currentDialog, if any. */
    fun dismissDialog() {
        currentDialog?.dismissAllowingStateLoss()
        currentDialog = null
    }

    companion object {
        const val TAG = "NavigationController"
    }
}
