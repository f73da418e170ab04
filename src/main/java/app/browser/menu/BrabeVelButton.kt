/*
 * Menu toggle for the VPN running state. The constructor seeds vpnOn from the controller's current
 * state, treating no value as off, and keeps it updated from a main-thread subscription that calls
 * dispatchAction on each change. Icon and title read vpnOn. The toggle itself runs from
 * prepareAction, which calls executeAction and then returns false.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.Drawable
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BrabeVelButton(
        buttonContext: ActionContext
) : ActionButton(buttonContext) {
    private val disposables = CompositeDisposable()
    @JvmField
    var vpnOn: Boolean


    init {
        vpnOn = buttonContext.vpnController.getRunningState().value ?: false

        buttonContext.vpnController.getRunningState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    vpnOn = it
                    dispatchAction()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                .also { disposables.add(it) }
    }

    override fun createTintedIcon(context: Context, tint: Int): Drawable? =
        if (vpnOn) {
            context.getDrawable(R.drawable.ic_vpn_on)
        } else {
            // mutate keeps the tint on this instance of the off icon only; the on icon keeps its
            // own colours.
            context.getDrawable(R.drawable.ic_vpn)?.mutate()?.apply {
                setTint(tint)
            }
        }

    override fun getTitle(context: Context): String =
        if (vpnOn) {
            context.getString(R.string.menu_vpnOnBtn)
        } else {
            context.getString(R.string.menu_vpnOffBtn)
        }

    override suspend fun prepareAction(): Boolean {
        executeAction()
        return false
    }

    override suspend fun executeAction() {
        // Reads the controller's live state rather than the cached vpnOn; a null value counts as
        // off, so in that case the VPN is started.
        if (buttonContext.vpnController.getRunningState().value ?: false) {
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.https_vpn_off_btn).send()
            buttonContext.vpnController.stopVpnService()
        } else {
            AnalyticsEvents.Events.factory.createEvent(10, EventKey.https_vpn_on_btn).send()
            // 开启VPN是异步进行的，用suspendCoroutine等待回调
            suspendCoroutine<Unit> { cont ->
                buttonContext.vpnController.requestStart {
                    // If requestStart never invokes this callback, executeAction never returns.
                    cont.resume(Unit)
                }
            }
        }
        
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        disposables.dispose()
    }
}
