/*
 * Gives an MvRx bottom sheet a view id that survives recreation. onCreate restores the id from the
 * saved Bundle under the same key as the plain dialog base or makes a new one, and
 * onSaveInstanceState writes it back.
 */
package ai.syrania.browser.android.shared

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.airbnb.mvrx.MvRxView

abstract class MvRxBottomSheetDialogFragment : BottomSheetDialogFragment(), MvRxView {
    override val mvrxViewId: String
        get() = persistedViewId

    lateinit var mvrxPersistedViewId: String

    /**
     * The first read fixes the value, so later writes to mvrxPersistedViewId do not change
     * mvrxViewId.
     */
    private val persistedViewId: String by lazy {
        mvrxPersistedViewId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mvrxPersistedViewId = savedInstanceState?.getString("mvrx:persisted_view_id")
            ?: javaClass.simpleName + "_" + java.util.UUID.randomUUID()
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
