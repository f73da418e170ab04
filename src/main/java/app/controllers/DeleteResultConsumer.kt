package app.controllers

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import android.view.ViewGroup
import app.snackbar.showSnackbar
import app.history.worker.DeleteItemsCommand
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import history.DeleteSnackbarLambda
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Receives the finished history delete: redraws the list if its controller is still alive and
 * shows the deleted snackbar, whose undo runs the command's restore.
 */
class DeleteResultConsumer(
    private val fragment: BrowsingHistoryFragment,
    private val controllerRef: WeakReference<EpoxyController>,
    private val recyclerRef: WeakReference<EpoxyRecyclerView>,
    private val deletedOneId: Long?,
    private val firstId: Long
) : Consumer<DeleteItemsCommand> {

    override fun accept(command: DeleteItemsCommand) {
        controllerRef.get()?.requestModelBuild()
        fragment.showSnackbar(
            fragment.view?.findViewById<ViewGroup>(R.id.fragmentRoot),
            DeleteSnackbarLambda(fragment, command, controllerRef, recyclerRef, deletedOneId, firstId)
        )
    }
}
