package ai.syrania.browser.android.shared

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import z7.i0_2
import z7.o0_2

abstract class MvRxBottomSheetDialogFragment : BottomSheetDialogFragment(), i0_2 {
    private val mvrxViewModelStore by lazy {
        o0_2(viewModelStore)
    }

    lateinit var mvrxPersistedViewId: String

    /**
     * Lazy, so the first read pins the value and later writes to mvrxPersistedViewId are not seen
     * here.
     */
    private val persistedViewId: String by lazy {
        mvrxPersistedViewId
    }

    override fun r(): o0_2 = mvrxViewModelStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of the fragment's own restore.
        r().c(this, savedInstanceState)
        // Restored from the saved bundle on recreation. Otherwise it is the class name, "_" and a
        // new random UUID.
        mvrxPersistedViewId = savedInstanceState?.getString("mvrx:persisted_view_id")
            ?: javaClass.simpleName + "_" + java.util.UUID.randomUUID()
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        r().e(outState)
        outState.putString("mvrx:persisted_view_id", persistedViewId)
    }

    override fun onStart() {
        super.onStart()
        y()
    }
}
