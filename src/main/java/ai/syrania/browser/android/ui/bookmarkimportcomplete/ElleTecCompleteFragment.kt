/*
 * Shows the screen that follows a bookmark import. Creating it starts
 * BookmarkDeleteImportedThingsWorker with the code held in its arguments. Its view is a plain
 * inflated layout. Both the toolbar back button and system back return to the navigation root.
 */
package ai.syrania.browser.android.ui.bookmarkimportcomplete

import ai.syrania.browser.android.R
import ai.syrania.browser.android.platform.workers.bookmark.BookmarkDeleteImportedThingsWorker
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.widgets.FadeImageButton
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.download.BackPressHandler

class ElleTecCompleteFragment() : SyraniaMvRxFragment(),
    BackPressHandler {
    // The code is kept in the arguments, so a screen the system rebuilds still has it.
    constructor(code: String) : this() { arguments = bundleOf("code" to code) }
    /**
     * Fails if the fragment was built without a code, because requireArguments and !! both throw
     * on a missing value.
     */
    val code: String get() = requireArguments().getString("code")!!

    override fun createToolbar(): View? {
        val toolbar = inflateToolbar(R.layout.toolbar_default)
        toolbar?.apply {
            findViewById<FadeImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }
        }
        return toolbar
    }

    override fun onBackPressed(): Boolean {
        // Pops all the way to the root rather than one step, and returning true tells the caller
        // that back is handled.
        navigationController?.popToRootNavTree()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This also runs when the system recreates the fragment, so the worker is started again
        // then.
        BookmarkDeleteImportedThingsWorker.run(code)
    }

    override fun invalidate() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId =
            R.layout.fragment_bookmark_import_complete

        val view = inflater.inflate(layoutId, container, false)


        return view
    }

    companion object {
    }
}
