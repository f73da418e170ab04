/*
 * Hosts an Epoxy-driven vertical feed in a fragment and ties one lazily created controller to the
 * fragment lifecycle. The controller's saved state is restored in onCreate, attached to the
 * inflated recycler in onCreateView, and written back in onSaveInstanceState. When the view is
 * destroyed, pending model builds are cancelled and the recycler reference is dropped. The
 * controller outlives view recreation.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import io.reactivex.disposables.CompositeDisposable
import util.ViewBitmaps

abstract class BaseHomeFeedFragment : BaseHomeFeedCompatFragment() {

    var layoutManager: RecyclerView.LayoutManager? = null

    lateinit var fragmentRoot: ViewGroup
    var epoxyRecyclerView: EpoxyRecyclerView? = null

    var visibilityTracker: CompositeDisposable = CompositeDisposable()
    val scrollTracker: EpoxyVisibilityTracker = EpoxyVisibilityTracker()

    /**
     * Because of lazy, createEpoxyController runs only on first access, and every later view
     * reuses that same controller.
     */
    private val controllerLazy = lazy { createEpoxyController() }

    /**
     * fragmentRoot is lateinit, so calling this before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getPlaceholderBitmap(): Bitmap = ViewBitmaps.captureBitmap(fragmentRoot)

    fun getController(): EpoxyController {
        return controllerLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so the controller's restored state is in place before
        // onCreateView attaches it.
        getController().onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_feed, container, false)

        fragmentRoot = view.findViewById(R.id.fragmentRoot)

        epoxyRecyclerView = view.findViewById(R.id.epoxyRecyclerView)

        // Only the first view creation builds and assigns a vertical, non-reversed
        // LinearLayoutManager; the field keeps it afterwards.
        if (layoutManager == null) {
            layoutManager =
                LinearLayoutManager(view.context, RecyclerView.VERTICAL, false).also {
                    epoxyRecyclerView?.layoutManager = it
                }
        }

        epoxyRecyclerView?.apply {
            setController(getController())
            onFlingListener = flingListener
            scrollTracker.attach(this)
        }

        return view
    }

    override fun onDestroyView() {
        // This cancels a model build that is still pending, so it does not land after the view is
        // gone.
        getController().cancelPendingModelBuild()
        epoxyRecyclerView = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getController().onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // A disposed CompositeDisposable disposes anything added to it later, so tracking again
        // needs a new instance assigned to this field.
        if (!visibilityTracker.isDisposed) {
            visibilityTracker.dispose()
        }
    }

    open fun onFeedEvent() {
    }

    open fun refreshModels() {
        // Subclasses may override this; the default only asks the shared controller for a new
        // model build.
        getController().requestModelBuild()
    }
}
