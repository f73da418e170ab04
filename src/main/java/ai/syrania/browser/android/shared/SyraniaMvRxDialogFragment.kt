/*
 * Frameless MvRx dialog pinned to the bottom of the screen. It wraps subclass content in a padded
 * FrameLayout and sets the window's gravity, offset and width in onStart. Two argument flags, read
 * once in onCreate, make it dismiss itself either when restored after recreation or when paused.
 * invalidate is empty, so state rendering is left to subclasses.
 */
package ai.syrania.browser.android.shared

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.ui.list.DimensionUtils
import ai.syrania.browser.android.R

abstract class SyraniaMvRxDialogFragment : BaseMvRxDialogFragment() {

    init {
        setStyle(STYLE_NO_FRAME, R.style.DialogFragment)
    }

    /**
     * This is recomputed on every read from 20 dp. It is applied to both the left and right
     * padding of the wrapper.
     */
    open val horizontalPadding: Int
        get() {
            val paddingInDp = 20f
            val paddingInPixels =
                DimensionUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, paddingInDp)
            return paddingInPixels
        }

    /**
     * For example, a toolbar height of 56 px gives 67.2, which truncates to 67. With no context
     * the offset is 0.
     */
    open val dialogOffset: Int
        get() {
            val toolbarHeight =
                context?.resources?.getDimensionPixelSize(R.dimen.toolbar_height)?.toFloat() ?: 0f
            return (toolbarHeight * 1.2f).toInt()
        }

    /**
     * This no-op satisfies MvRxView. Subclasses render state themselves.
     */
    override fun invalidate() {}

    /**
     * This writes only when arguments exist. It has an effect only if called before onCreate reads
     * the flag.
     */
    fun setDismissOnActivityRecreation(shouldDismiss: Boolean) {
        arguments?.putBoolean(PLEASE_DISMISS_ON_ACTIVITY_RECREATION, shouldDismiss)
    }

    private var dismissOnPause = false

    fun applyWindowAttributes(params: WindowManager.LayoutParams) {
        dialog?.window?.attributes = params
    }

    /**
     * Runs from onStart, after the dialog window exists. It anchors the window bottom-centre,
     * lifts it by dialogOffset and makes it full width.
     */
    open fun configureWindow() {
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.attributes?.run {
            y = dialogOffset
            width = ViewGroup.LayoutParams.MATCH_PARENT
            applyWindowAttributes(this)
        }
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimations
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dismissOnActivityRecreation = arguments?.getBoolean(
            PLEASE_DISMISS_ON_ACTIVITY_RECREATION
        ) ?: false
        // A non-null savedInstanceState means this is a restore after recreation. Only in that
        // case does the flag close the dialog.
        if (savedInstanceState != null && dismissOnActivityRecreation) {
            dismiss()
        }
        dismissOnPause = arguments?.getBoolean(PLEASE_DISMISS_ON_PAUSE) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.attributes?.windowAnimations = getWindowAnimations()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The wrapper spans the full width and wraps content height. Its padding insets the
        // content from the window edges.
        return FrameLayout(requireContext()).apply {
            container?.addView(
                this,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            // A null result from onCreateContentView leaves the wrapper empty.
            onCreateContentView(inflater, container, savedInstanceState)?.let {
                addView(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
            }
            dialog?.setCancelable(true)
        }
    }

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onPause() {
        super.onPause()
        // Skipping the call once state is saved matters because dismissing after
        // onSaveInstanceState makes the fragment transaction throw.
        if (dismissOnPause && !isStateSaved && isVisible) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    /**
     * onCreateDialog uses this value. Subclasses can override it to swap the animation style.
     */
    open fun getWindowAnimations(): Int {
        return R.style.DialogAnimations
    }

    /**
     * Keys for the arguments Bundle. Both are read in onCreate, and a missing key counts as false.
     */
    companion object {
        const val PLEASE_DISMISS_ON_PAUSE = "dismissOnPause"
        const val PLEASE_DISMISS_ON_ACTIVITY_RECREATION = "dismissOnActivityRecreation"
    }
}
