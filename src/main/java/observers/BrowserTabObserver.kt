package observers

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel

/**
 * Holds the browser tab's view model for the hub case that hands a URL stream to the tab
 * (app.callback.CallbackDispatcher case 17): each URL is recorded in the state, then loaded.
 */
class BrowserTabObserver(@JvmField val viewModel: BrowserTabViewModel)
