package ai.syrania.browser.android.shared

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import z7.i0_2
import z7.o0_2

abstract class BaseMvRxDialogFragment : DialogFragment(), i0_2 {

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
        // Kept across recreation through the saved bundle. A fresh one is the class name, "_" and
        // a random UUID.
        mvrxPersistedViewId = savedInstanceState?.getString("mvrx:persisted_view_id")
            ?: javaClass.simpleName + "_" + java.util.UUID.randomUUID().toString()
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
