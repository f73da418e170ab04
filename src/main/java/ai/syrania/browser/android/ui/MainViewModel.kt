package ai.syrania.browser.android.ui

import app.download.StateViewModel

/**
 * Activity-wide view model of MainActivity (its fragments reach it with activityViewModel()).
 * MvRx builds it from the single-state constructor with MainViewState's defaults.
 */
class MainViewModel(initialState: MainViewState) : StateViewModel<MainViewState>(initialState) {


    /** Public withState, for the handlers the category screens run (UpdateCategoriesIfChanged). */
    @JvmName("withStatePublic")
    fun <B : (MainViewState) -> Unit> withState(block: B) = super.withState(block)
}
