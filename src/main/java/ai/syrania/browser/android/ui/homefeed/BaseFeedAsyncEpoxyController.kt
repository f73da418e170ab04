/*
 * Abstract AsyncEpoxyController base for feed controllers; it adds no behavior.
 */
package ai.syrania.browser.android.ui.homefeed

import com.airbnb.epoxy.AsyncEpoxyController

abstract class BaseFeedAsyncEpoxyController : AsyncEpoxyController()
