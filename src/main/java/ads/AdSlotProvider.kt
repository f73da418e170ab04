package ads

import ads.advertising.AdvertisingManager
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import android.content.Context

/**
 * Gives the home feed view models their [AdSlot]; one slot is shared by all of them.
 */
class AdSlotProvider(context: Context, developerSettings: DeveloperSettings) {
  val adSlot: AdSlot by lazy { AdSlot(manager = AdvertisingManager(context, developerSettings)) }
}
