/*
 * Publishes every autocomplete change to subscribers as a pair of strings: the text the user
 * typed, and that text with the suggested completion. A PublishSubject replays nothing, so only
 * subscribers present at the time of a change receive it.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.util.AttributeSet
import app.autocomplete.AccessibleEditText
import io.reactivex.subjects.PublishSubject

/**
 * An AutocompleteEditText that exposes an event to be notified when the autocomplete text changes
*/
class AutocompleteEditTextWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AccessibleEditText(context, attrs) {

    val onAutocompleteTextChangedEvent = PublishSubject.create<OnAutocompleteTextChangedEventArgs>()

    override fun onAutocompleteChanged(autocompleted: Boolean) {
        // Despite its name, this holds the typed text without the suggestion.
        val autocomplete = getTextWithoutAutocomplete()
        val withAutocomplete = getTextWithAutocomplete()
        onAutocompleteTextChangedEvent.onNext(OnAutocompleteTextChangedEventArgs(autocomplete, withAutocomplete))
    }

    companion object {
        data class OnAutocompleteTextChangedEventArgs(
            val textWithoutAutocomplete: String,
            val textWithAutocomplete: String
        )
    }
}
