/*
 * Pushes the edit toolbar view, or nothing, onto the fragment's view subject, depending on the
 * visible flag.
 */
package ai.syrania.browser.android.ui.homefeed

import app.util.Wrapper

internal class EmptyViewVisibilityHandler(
    private val fragment: BaseHomeFeedCompatFragment
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        // When not visible, subscribers receive a Wrapper holding null.
        val view = if (visible) fragment.editToolbarView else null

        fragment.viewSubject.onNext(Wrapper(view))
    }

}
