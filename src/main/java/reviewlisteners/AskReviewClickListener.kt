package reviewlisteners

import ai.syrania.browser.android.ui.askreview.AskReviewDialogFragment
import android.view.View
import appstore.AppStoreIntentBuilder

/**
 * Shared click listener of the ask-review dialog: index 0 is yes (opens this app's store page),
 * 1 is no. Either choice closes the dialog.
 */
internal class AskReviewClickListener(
    private val fragment: AskReviewDialogFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) {
            fragment.activity?.let { activity ->
                AppStoreIntentBuilder(activity).forPackage(activity.packageName).open()
            }
        }
        fragment.dismiss()
    }
}
