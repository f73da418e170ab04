/*
 * Emits a TextViewTextChangeEvent for each onTextChanged call of a TextView. The first event is
 * the initial value, carrying the current text and zero counts. The listener doubles as the
 * subscription's Disposable, and disposing it unregisters it from the view. The before and after
 * callbacks are ignored, so each event is taken from the mid-edit callback only.
 */
package app.rxbinding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextViewTextChangesObservable(
        private val view: TextView
) : InitialValueObservable<TextViewTextChangeEvent>() {

    override val initialValue: TextViewTextChangeEvent
        get() {
            return TextViewTextChangeEvent(
                    view = view,
                    text = view.text,
                    start = 0,
                    before = 0,
                    count = 0
            )
        }

    override fun subscribeListener(observer: Observer<in TextViewTextChangeEvent>) {
        val listener = TextViewTextChangeListener(view, observer)
        // onSubscribe runs before the watcher is added, and the watcher is added even if the
        // observer disposed inside onSubscribe; the isDisposed check in onTextChanged keeps such a
        // subscription silent.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    class TextViewTextChangeListener(
            private val view: TextView,
            private val observer: Observer<in TextViewTextChangeEvent>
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
                // The CharSequence passed in by the TextView is stored as is, without a copy.
                val event = TextViewTextChangeEvent(
                        view = view,
                        text = s,
                        start = start,
                        before = before,
                        count = count
                )
                observer.onNext(event)
            }
        }

    }

}
