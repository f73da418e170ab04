package history

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import io.reactivex.functions.Action
import java.lang.ref.WeakReference

/**
 * Runs when a history delete has been undone: redraws the list if its controller is still alive.
 * The recycler, id and delay come along from the snackbar but the redraw needs none of them.
 * Not a browser tab: the name is the one DeleteSnackbarLambda calls it by.
 */
@Suppress("unused")
class BrowserTab(
    private val controllerRef: WeakReference<EpoxyController>,
    private val recyclerRef: WeakReference<EpoxyRecyclerView>,
    private val id: Long?,
    private val delay: Long
) : Action {

    override fun run() {
        controllerRef.get()?.requestModelBuild()
    }
}
