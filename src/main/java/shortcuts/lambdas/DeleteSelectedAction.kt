/*
 * Deletes every selected bookmark. ViewModelTransform turns each selected id into an observable,
 * and flatMap merges them. The results are gathered into one list that a
 * ShortcutsViewModelObserver built with 1 receives.
 */
package shortcuts.lambdas

import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewModel
import ai.syrania.browser.android.ui.shortcuts.ShortcutsViewState
import app.ui.list.ViewModelTransform
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.toObservable

class DeleteSelectedAction(
    private val model: ShortcutsViewModel
) : (ShortcutsViewState) -> Unit {
    override fun invoke(state: ShortcutsViewState) {
        // flatMap does not keep the order of the ids. toList emits once, after every inner
        // observable completes, and emits an empty list when nothing is selected. The disposable
        // is handed to the model through addDisposable.
        model.addDisposable(
            state.selectedBookmarkIds.toObservable()
                .flatMap(ViewModelTransform(model) as Function<String, Observable<Any>>)
                .toList()
                .subscribe(ShortcutsViewModelObserver(model, 1), Functions.ON_ERROR_MISSING)
        )
    }
}
