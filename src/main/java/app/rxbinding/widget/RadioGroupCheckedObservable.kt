/*
 * Turns a RadioGroup's checked-id changes into an Observable of ids, starting with the group's
 * current id as the initial value. Subscribing must happen on the main thread; otherwise the
 * observer gets an empty disposable and then an error. The installed listener is also the
 * subscription's Disposable, and disposing it detaches the listener from the group.
 */
package app.rxbinding.widget

import android.os.Looper
import android.widget.RadioGroup
import app.callback.StringBuilders
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class RadioGroupCheckedObservable(
        private val view: RadioGroup
) :InitialValueObservable<Int>() {

    override val initialValue: Int
        get() {
            return view.checkedRadioButtonId
        }

    override fun subscribeListener(observer: Observer<in Int>) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Even on failure, the observer receives onSubscribe first, because the Observer
            // contract requires it before onError.
            observer.onSubscribe(Disposable.empty())
            val message = StringBuilders.startBuilder("Expected to be called on the main thread but was ")
                    .append(Thread.currentThread().name)
                    .toString()
            observer.onError(IllegalStateException(message))
            return
        }

        val listener = RadioGroupCheckedListener(view, observer)
        // RadioGroup holds a single listener, so this replaces any listener set earlier, including
        // one from another subscription.
        view.setOnCheckedChangeListener(listener)
        observer.onSubscribe(listener)
    }

    class RadioGroupCheckedListener(
            private val radioGroup: RadioGroup,
            private val observer: Observer<in Int>
    ) : MainThreadDisposable(), RadioGroup.OnCheckedChangeListener {

        /**
         * Starts at -1, RadioGroup's no-selection id; a repeat of the last emitted id, such as 5
         * then 5, is emitted only once.
         */
        private var checkedId: Int = -1

        override fun onDispose() {
            radioGroup.setOnCheckedChangeListener(null)
        }

        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            if (!isDisposed && checkedId != this.checkedId) {
                this.checkedId = checkedId
                observer.onNext(checkedId)
            }
        }

    }
}
