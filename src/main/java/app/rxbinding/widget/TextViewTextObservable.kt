/*
 * Emits a TextView's text on each onTextChanged call, starting with the current text as the
 * initial value. Unlike the event-based variant, it drops start, before and count. Disposing
 * removes the watcher from the view.
 */
package app.rxbinding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextViewTextObservable(
        private val view: TextView
) : InitialValueObservable<CharSequence>()
{

    override val initialValue: CharSequence
        get() {
            return view.text
        }

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextViewTextListener(view, observer)
        // onSubscribe comes before registration, and isDisposed guards every later emission.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    class TextViewTextListener(
            private val view: TextView,
            private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable) {
            // Do nothing
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                // Passes on the CharSequence given by the TextView directly rather than a copy.
                observer.onNext(s)
            }
        }

    }

}
