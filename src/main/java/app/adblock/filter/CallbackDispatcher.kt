/*
 * One class serves as the callback for many unrelated listener and emitter interfaces. Each
 * constructor stores its argument in target together with a distinct kind number from 0 to 14.
 * Every callback casts target to the type it expects, so an instance must only be handed to the
 * interface that matches the constructor used. Two methods branch on kind: the Single subscribe,
 * for the bookmark workers and the API repository, and the visibility listener, for the history
 * controllers. Each of the other methods serves a single kind.
 */
package app.adblock.filter

import ai.syrania.browser.android.data.bookmark.BookmarkUtils
import ai.syrania.browser.android.platform.workers.bookmark.BookmarkApplyLocalChangesWorker
import ai.syrania.browser.android.platform.workers.bookmark.BookmarkDeleteImportedThingsWorker
import ai.syrania.browser.android.platform.workers.bookmark.LorsaNixWorker
import ai.syrania.browser.android.services.apiservice.apis.deleteImportedBookmarkList
import ai.syrania.browser.android.services.apiservice.apis.emitFetchCategoryOrder
import ai.syrania.browser.android.services.apiservice.apis.getBookmarkList
import ai.syrania.browser.android.services.apiservice.apis.uploadBookmarkList
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.ui.browsertab.BrowserTabGestureNavigationFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewContainerFeature
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import ai.syrania.browser.android.ui.splash.SplashActivity

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.ListenableWorker

import app.api.ApiRepository
import app.browser.observers.BooleanEmitAction
import app.browser.observers.DisposableCanceller
import app.bookmark2.BookmarkRepository
import app.lorsanix.LorsaNixStep
import app.lorsanix.BookmarkTaskLambda
import app.lorsanix.ClearFailureCallback
import app.lorsanix.ClearResultCallback
import app.lorsanix.ImportFailureCallback
import app.lorsanix.SyncFailureCallback
import app.lorsanix.SyncResultCallback
import app.lorsanix.VoidResultCallback
import app.settings.AppSettingsModule
import app.ui.list.ListSpinnerView

import browsinghistory.BrowsingHistoryController
import browsinghistory.DeleteModeToolbarController
import browsinghistory.HistoryToolbarController

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.airbnb.mvrx.UniqueOnly
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnSuccessListener

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import login.social.GoogleLoginProvider

import il.LinkTouchMovement

class CallbackDispatcher : JavaVoidCallback, SingleOnSubscribe<Any>, Observer<Any>, ObservableOnSubscribe<Boolean>, SwipeRefreshLayout.OnRefreshListener, OnModelVisibilityStateChangedListener<EpoxyModel<Any>, Any>, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any?>, LinkTouchMovement.Callback {
    /**
     * Set by the constructor. The methods that serve several kinds read it to pick which cast and
     * branch to run.
     */
    @JvmField
    val kind: Int
    /**
     * The object the callback acts on. Its runtime type is the constructor's parameter type, which
     * the casts in each method depend on.
     */
    @JvmField
    val target: Any

    constructor(value: BookmarkApplyLocalChangesWorker) {
        kind = 1
        target = value
	    }

    constructor(value: BookmarkDeleteImportedThingsWorker) {
        kind = 2
        target = value
	    }

    constructor(value: LorsaNixWorker) {
        kind = 3
        target = value
	    }

    constructor(value: FragmentModeContainer<*, *>) {
        kind = 5
        target = value
	    }

    constructor(value: BrowserTabGestureNavigationFeature) {
        kind = 6
        target = value
	    }

    constructor(value: BrowserTabViewContainerFeature) {
        kind = 7
        target = value
	    }

    constructor(value: OmniboxFragment) {
        kind = 13
        target = value
	    }

    constructor(value: SplashActivity) {
        kind = 14
        target = value
	    }

    /**
     * Kind 0 backs the console.log function that the engine registers in its V8 runtime; see
     * invoke.
     */
    constructor(value: ContentBlockerEngine) {
        kind = 0
        target = value
	    }

    constructor(value: HistoryToolbarController) {
        kind = 8
        target = value
	    }

    constructor(value: DeleteModeToolbarController) {
        kind = 9
        target = value
	    }

    constructor(value: BrowsingHistoryController) {
        kind = 10
        target = value
	    }

    /**
     * Kind 11: the list supplies tab titles by position in onConfigureTab.
     */
    constructor(value: List<*>) {
        kind = 11
        target = value
	    }

    constructor(value: GoogleLoginProvider) {
        kind = 12
        target = value
	    }

    /**
     * Kind 4 reaches the else branch of the Single subscribe, which hands the emitter to
     * emitFetchCategoryOrder.
     */
    constructor(value: ApiRepository) {
        kind = 4
        target = value
	    }

    /**
     * Runs when a Single built on this object is subscribed. Kinds 1 to 3 each resolve a worker's
     * result, and every other kind is treated as an ApiRepository.
     */
    override fun subscribe(observer: SingleEmitter<Any>) {
        // The worker kinds report a ListenableWorker.Result through this emitter.
        @Suppress("UNCHECKED_CAST")
        val resultEmitter = observer as SingleEmitter<ListenableWorker.Result>
        when (kind) {
            1 -> {
                val target0 = target as BookmarkApplyLocalChangesWorker
                // Uploading needs both a user token and the sync service turned on. If either is
                // missing, the work reports success without any network call.
                if (target0.workerStore.getSharedSettings().hasUserTokens && target0.workerStore.getSharedSettings().useSyncService) {
                    // Bookmarks are read on the subscribing thread. When checkIfOrdersBroken flags
                    // them, the list from fixBookmarksOrders is uploaded in their place. The
                    // upload runs on the io scheduler, and subscribeBy routes errors to
                    // SyncFailureCallback and the response to SyncResultCallback, each holding the
                    // emitter.
                    val arr = target0.repository.getAllBookmarks()
                    (target0.syncApi.uploadBookmarkList(LorsaNixParam(if (BookmarkUtils.checkIfOrdersBroken(arr)) BookmarkUtils.fixBookmarksOrders(arr) else arr)).subscribeOn(Schedulers.io())).subscribeBy(SyncFailureCallback(resultEmitter), SyncResultCallback(resultEmitter))
                } else {
                    observer.onSuccess(ListenableWorker.Result.Success())
                }
            }
            2 -> {
                val target0 = target as BookmarkDeleteImportedThingsWorker
                // The import code is read once into a local so the null check holds. With no
                // import code there is nothing to delete and the work succeeds at once. Otherwise
                // the delete call's error and completion go to the two callbacks that hold the
                // emitter.
                val importCode = target0.importCode
                if (importCode == null) {
                    observer.onSuccess(ListenableWorker.Result.Success())
                } else {
                    (target0.syncApi.deleteImportedBookmarkList(importCode).subscribeOn(Schedulers.io())).subscribeBy(ImportFailureCallback(resultEmitter), VoidResultCallback(resultEmitter))
                }
            }
            3 -> {
                val target0 = target as LorsaNixWorker
                // Same gate as kind 1: without a token and the sync service enabled, the work
                // succeeds without syncing.
                if (target0.settings.hasUserTokens && target0.settings.useSyncService) {
                    val arr = target0.repository.getAllBookmarks()
                    // Local bookmarks are read before the server list is fetched. The fetched list
                    // is then mapped with them by BookmarkTaskLambda and passed through
                    // LorsaNixStep 0 and then step 1, each flatMap waiting for the previous
                    // result. The final value is cast to LorsaNixResource, so any other type ends
                    // in ClearFailureCallback.
                    target0.syncApi.getBookmarkList().subscribeOn(Schedulers.io()).map(BookmarkTaskLambda(target0, arr)).flatMap(LorsaNixStep(target0, 0)).flatMap(LorsaNixStep(target0, 1)).cast(ai.syrania.browser.android.services.apiservice.models.LorsaNixResource::class.java).subscribeBy(ClearFailureCallback(resultEmitter), ClearResultCallback(resultEmitter))
                } else {
                    observer.onSuccess(ListenableWorker.Result.Success())
                }
            }
            else -> @Suppress("UNCHECKED_CAST") emitFetchCategoryOrder((target as ApiRepository), observer as SingleEmitter<ai.syrania.browser.android.services.apiservice.models.CategoryOrderResource>)
        }
    }

    /**
     * Kind 12 receives the result of a Google sign-in task. A null account is ignored, so the
     * provider is only called with an actual account.
     */
    override fun onSuccess(value: Any?) {
        val target0 = target as GoogleLoginProvider
        val account = value as GoogleSignInAccount?
        if (account != null) {
            target0.handleGoogleAccount(account)
        }
    }

    /**
     * Kind 5 is called with each new view lifecycle owner. The shared observer is removed from the
     * old owner before it is added to the new one, so it never follows two lifecycles at once. On
     * the first call there is no old owner, and only the add happens.
     */
    override fun onChanged(value: Any) {
        val target0 = target as FragmentModeContainer<*, *>
        val owner = value as LifecycleOwner
        val previousOwner = target0.lifecycleOwner
        previousOwner?.lifecycle?.removeObserver(target0.viewLifecycleObserver)
        target0.lifecycleOwner = owner
        owner.lifecycle.addObserver((target0.viewLifecycleObserver))
    }

    /**
     * Kinds 8 and 9 each have a branch, and any other kind is cast to BrowsingHistoryController.
     * In every branch only visibility state 0 calls loadItems(true) on the view model. The cast of
     * value to ListSpinnerView throws for any other view, and its result is not kept.
     */
    override fun onVisibilityStateChanged(vh: EpoxyModel<Any>, value: Any, index: Int) {
        when (kind) {
            8 -> {
                val target0 = target as HistoryToolbarController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.loadItems(true)
                }
            }
            9 -> {
                val target0 = target as DeleteModeToolbarController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.loadItems(true)
                }
            }
            else -> {
                val target0 = target as BrowsingHistoryController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.loadItems(true)
                }
            }
        }
    }

    /**
     * Kind 6 emits whether the page has rendered. Each subscription registers a selectSubscribe on
     * isPageRendered with a UniqueOnly mode keyed by an id of "renderState-" plus the current time
     * in milliseconds. BooleanEmitAction passes each value on to the emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val target0 = target as BrowserTabGestureNavigationFeature
        val renderStateId = "renderState-" + System.currentTimeMillis()
        val subscription: Disposable = target0.viewModel.selectSubscribe(target0.lifecycleOwner, BrowserTabState::isPageRendered, UniqueOnly(renderStateId), BooleanEmitAction(emitter))
        // Wrapping the subscription lets disposal of the observable also dispose the view-model
        // subscription.
        val disposable = DisposableCanceller(subscription)
        // Installs the cancellable on the emitter unless it was already disposed.
        // Any cancellable replaced by the new one is disposed so its subscription does not leak.
        emitter.setCancellable(disposable)
    }

    /**
     * Kind 14: a footer link tapped on the start screen opens in the system's browser.
     */
    override fun onLinkClicked(url: String) {
        val target0 = target as SplashActivity
        // The URL is parsed unchanged, and the system chooses the activity that views it.
        target0.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Kind 7: a pull on the swipe-refresh layout reloads the tab.
     */
    override fun onRefresh() {
        (target as BrowserTabViewContainerFeature).refresh()
    }

    /**
     * Kind 11: a tab of the layout is named after the list item at its position.
     */
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // position indexes straight into the list, so the list needs at least as many items as
        // there are tabs. A null item shows as the text "null".
        tab.text = (target as List<*>)[position].toString()
    }

    /**
     * Kind 0: console.log calls from the content-blocker script land here. The arguments array's
     * string form is written to the debug log under the engine's TAG.
     */
    override fun invoke(receiver: V8Object, args: V8Array) {
        Log.d(ContentBlockerEngine.TAG, args.toString())
    }

}
