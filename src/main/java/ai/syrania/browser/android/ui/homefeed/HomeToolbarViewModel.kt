/*
 * Adds no members of its own; all state handling comes from StateViewModel, seeded with the
 * initialState passed in.
 */
package ai.syrania.browser.android.ui.homefeed

import app.download.StateViewModel

class HomeToolbarViewModel(
    initialState: HomeToolbarState
) : StateViewModel<HomeToolbarState>(initialState)
