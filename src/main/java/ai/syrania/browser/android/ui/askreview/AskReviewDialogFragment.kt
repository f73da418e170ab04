/*
 * Asks the user for a review with a styled title and yes and no buttons. Both buttons are served
 * by one click listener class that gets the fragment, with 0 for yes and 1 for no.
 */
package ai.syrania.browser.android.ui.askreview

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxDialogFragment
import analytics2.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import reviewlisteners.AskReviewClickListener
import textviews.setStyledText

internal class AskReviewDialogFragment : SyraniaMvRxDialogFragment() {
    /**
     * Nothing in this dialog depends on view state, so invalidate renders nothing.
     */
    override fun invalidate() = Unit

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ask_review_dialog, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so it fires again when the fragment is recreated, for example after
        // a configuration change, but not on each resume.
        AnalyticsEvents.Event.AskReviewShown.send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.titleTextView).setStyledText(getString(R.string.askReviewDialog_message))
        requireView().findViewById<ConstraintLayout>(R.id.yesButton).apply {
            // The same listener class serves both buttons; the second argument, 0 here and 1 for
            // no, tells them apart.
            setOnClickListener(AskReviewClickListener(this@AskReviewDialogFragment, 0))
        }
        requireView().findViewById<ConstraintLayout>(R.id.noButton).apply {
            setOnClickListener(AskReviewClickListener(this@AskReviewDialogFragment, 1))
        }
    }

    companion object
}
