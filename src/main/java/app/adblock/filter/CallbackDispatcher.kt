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
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewContainerFeature
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import ai.syrania.browser.android.ui.splash.SplashActivity

import android.util.Log

import androidx.lifecycle.u_2
import androidx.work.ListenableWorker

import app.api.ApiRepository
import app.browser.observers.BooleanEmitAction
import app.browser.observers.DisposableCanceller
import app.browser.observers.IsPageRenderedProperty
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

import com.airbnb.epoxy.r0_2
import com.airbnb.epoxy.t_2
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import dh.j_2
import dh.o_2
import dh.q_2

import java.util.concurrent.atomic.AtomicReference

import login.social.GoogleLoginProvider

import z7.c1_2

/**
 * One class serves many callback interfaces; kind records which constructor built it and so how
 * target is cast in each callback. Calling a callback for a kind it was not built for fails with a
 * ClassCastException.
 */
class CallbackDispatcher : JavaVoidCallback, q_2, u_2, j_2, y6.e_2.h_2, r0_2, com.google.android.material.tabs.c_2.a_2, mc.f_2, il.a_2.c_2 {
    @JvmField
    val kind: Int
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

    constructor(value: FragmentModeContainer) {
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

    constructor(value: List<*>) {
        kind = 11
        target = value
	    }

    constructor(value: GoogleLoginProvider) {
        kind = 12
        target = value
	    }

    constructor(value: ApiRepository) {
        kind = 4
        target = value
	    }

    /**
     * Kinds 1, 2 and 3 run bookmark worker jobs and report to the observer; every other kind
     * treats target as an ApiRepository and fetches category order.
     */
    override fun a(observer: o_2) {
        when (kind) {
            1 -> {
                val target0 = target as BookmarkApplyLocalChangesWorker
                // Uploading needs both user tokens and the sync service setting; otherwise the
                // worker finishes at once without contacting the server.
                if ((target0.workerStore.value as AppSettingsModule).getSharedSettings().hasUserTokens() && (target0.workerStore.value as AppSettingsModule).getSharedSettings().getUseSyncService2()) {
                    val arr = (target0.repository.value as BookmarkRepository).getAllBookmarks()
                    // Bookmark orders are repaired before upload when checkIfOrdersBroken reports
                    // them broken, so the server never receives the broken order.
                    vh.a_2.b((uploadBookmarkList((target0.syncApi.value as ApiRepository), LorsaNixParam(if (BookmarkUtils.checkIfOrdersBroken(arr)) BookmarkUtils.fixBookmarksOrders(arr) else arr)).l(wh.a_2.c)), SyncFailureCallback(observer), SyncResultCallback(observer))
                } else {
                    (observer as ph.a_2.a_3).a(ListenableWorker.a_2.a_3())
                }
            }
            2 -> {
                val target0 = target as BookmarkDeleteImportedThingsWorker
                val importCode = target0.importCode
                // Without an import code there is nothing to delete, so the worker finishes at
                // once.
                if (importCode == null) {
                    (observer as ph.a_2.a_3).a(ListenableWorker.a_2.a_3())
                } else {
                    vh.a_2.b((deleteImportedBookmarkList(target0.syncApi.value as ApiRepository, importCode).l(wh.a_2.c)), ImportFailureCallback(observer), VoidResultCallback(observer))
                }
            }
            3 -> {
                val target0 = target as LorsaNixWorker
                if ((target0.settings.value as AppSharedSettings).hasUserTokens() && (target0.settings.value as AppSharedSettings).getUseSyncService2()) {
                    val arr = (target0.repository.value as BookmarkRepository).getAllBookmarks()
                    // Fetches the server list, merges it with the local bookmarks, then runs sync
                    // steps 0 and 1 in order before reporting to the observer.
                    vh.a_2.b(ph.e_2(ph.e_2(ph.h_2(getBookmarkList((target0.syncApi.value as ApiRepository)).l(wh.a_2.c), BookmarkTaskLambda(target0, arr)), LorsaNixStep(target0, 0)), LorsaNixStep(target0, 1)), ClearFailureCallback(observer), ClearResultCallback(observer))
                } else {
                    (observer as ph.a_2.a_3).a(ListenableWorker.a_2.a_3())
                }
            }
            else -> emitFetchCategoryOrder((target as ApiRepository), observer)
        }
    }

    override fun b(value: Any?) {
        val target0 = target as GoogleLoginProvider
        // A null account is ignored, so handleGoogleAccount only ever sees a signed-in account.
        val account = value as GoogleSignInAccount?
        if (account != null) {
            target0.handleGoogleAccount(account)
        }
    }

    override fun c(value: Any) {
        val target0 = target as FragmentModeContainer
        val owner = value as androidx.lifecycle.n_2
        val previousOwner = target0.lifecycleOwner
        // The observer is removed from the previous owner before moving, so it is never registered
        // on two lifecycles at once.
        previousOwner?.lifecycle?.c(target0.lifecycleObserver)
        target0.lifecycleOwner = owner
        owner.lifecycle.a((target0.lifecycleObserver))
    }

    /**
     * The three history controllers react alike: only binding the item at index 0 notifies the
     * view model.
     */
    override fun d(vh: t_2, value: Any, index: Int) = when (kind) {
            8 -> {
                val target0 = target as HistoryToolbarController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.onFirstItemBound(true)
                }
            }
            9 -> {
                val target0 = target as DeleteModeToolbarController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.onFirstItemBound(true)
                }
            }
            else -> {
                val target0 = target as BrowsingHistoryController
                value as ListSpinnerView
                if (index == 0) {
                    target0.viewModel.onFirstItemBound(true)
                }
            }
        }

    override fun e(emitter: dh.i_2) {
        val target0 = target as BrowserTabGestureNavigationFeature
        // The timestamp makes the render-state id differ between subscriptions.
        val renderStateId = "renderState-" + System.currentTimeMillis()
        val subscription: gh.b_2 = target0.viewModel.j(target0.lifecycleOwner, IsPageRenderedProperty, c1_2(renderStateId), BooleanEmitAction(emitter))
        val disposable = DisposableCanceller(subscription)
        val atomic: AtomicReference<gh.b_2?> = (emitter as oh.d_2.a_2)
        val cancellable = ih.a_2(disposable)
        var current: gh.b_2?
        // Installs the cancellable on the emitter unless it was already disposed.
        do {
            current = atomic.get() as gh.b_2?
            if (current == ih.c_2.DISPOSED) {
                cancellable.k()
                return
            }
        } while (!atomic.compareAndSet(current, cancellable))
        // Any cancellable replaced by the new one is disposed so its subscription does not leak.
        current?.k()
    }

    /**
     * Backs console.log inside the V8 runtime and writes the arguments to the debug log.
     */
    override fun invoke(receiver: V8Object, args: V8Array) {
        Log.d(ContentBlockerEngine.TAG, args.toString())
    }

}
