/*
 * Gives an MvRx dialog fragment a view id that survives recreation. onCreate restores the id from
 * the saved Bundle or makes a new one, onSaveInstanceState writes it back, and onStart calls
 * postInvalidate so MvRx re-renders.
 */
package ai.syrania.browser.android.shared

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.MvRxView

abstract class BaseMvRxDialogFragment : DialogFragment(), MvRxView {

    override val mvrxViewId: String
        get() = persistedViewId

    lateinit var mvrxPersistedViewId: String

    private val persistedViewId: String by lazy {
        mvrxPersistedViewId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate because reading mvrxViewId earlier would throw,
        // as the lazy reads a lateinit. A new id is the class name, an underscore and a random
        // UUID.
        mvrxPersistedViewId = savedInstanceState?.getString("mvrx:persisted_view_id")
            ?: javaClass.simpleName + "_" + java.util.UUID.randomUUID().toString()
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mvrx:persisted_view_id", persistedViewId)
    }

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }
}
