/*
 * Reflects the current content-blocking state and filter level as a menu button, and calls
 * openZalnoZoSettings when pressed. Both values are seeded from the observables' current values
 * and then kept up to date by main-thread subscriptions. Each subscription updates a cached field
 * and calls dispatchAction. Icon and title are computed from those fields, and
 * disposeSubscriptions ends both subscriptions.
 */
package app.browser.menu

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.drawable.Drawable
import analytics2.AnalyticsEvents
import analytics2.EventKey
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.badges.Badge
import app.buttons.model.ActionButton
import app.buttons.model.ActionContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

class AdBlockButton(
    buttonContext: ActionContext,
) : ActionButton(
    buttonContext,
    badge = Badge.IxtaLioLevel
) {
    private var adBlockOn: Boolean
    private var filterLevel: FilterLevel
    private val disposables = CompositeDisposable()

    init {
        // With no current value yet, blocking counts as on and the level as Optimal.
        adBlockOn = buttonContext.tabController.observeContentBlockEnabled().value ?: true
        filterLevel = buttonContext.tabController.observeFilterLevel().value ?: FilterLevel.Optimal

        disposables.add(buttonContext.tabController.observeContentBlockEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe({
            adBlockOn = it
            dispatchAction()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
        disposables.add(buttonContext.tabController.observeFilterLevel().observeOn(AndroidSchedulers.mainThread()).subscribe({
            filterLevel = it
            dispatchAction()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    override fun createTintedIcon(context: Context, tint: Int): Drawable? =
            if (adBlockOn) {
                context.getDrawable(R.drawable.ic_adblock_on)
            } else {
                // Only the off icon is tinted; mutate gives it its own state so setTint does not
                // leak to other drawables from the same resource.
                context.getDrawable(R.drawable.ic_adblock)?.mutate()?.also {
                    it.setTint(tint)
                }
            }

    override fun getTitle(context: Context): String {
        val titleRes = if (!adBlockOn) {
            R.string.menu_adblockOffBtn
        } else {
            // The level matters only while blocking is on: Strong gives menu_adblockBtnStrong, and
            // Optimal or any unlisted level falls to the Optimal string.
            when (filterLevel) {
                FilterLevel.Weak -> R.string.menu_adblockBtnWeak
                FilterLevel.Strong -> R.string.menu_adblockBtnStrong
                FilterLevel.Max -> R.string.menu_adblockBtnMax
                else -> R.string.menu_adblockBtnOptimal
            }
        }

        return context.getString(titleRes)
    }



    override suspend fun executeAction() {
        buttonContext.tabController.openZalnoZoSettings()
        AnalyticsEvents.Events.factory.createEvent(10, EventKey.adblock).send()
    }

    override fun disposeSubscriptions() {
        super.disposeSubscriptions()
        disposables.dispose()
    }
}
