package events

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * An event of a view or manager: fire (or invoke) passes a value to everyone subscribed at that
 * moment; subscribers that come later do not get earlier values.
 */
class Event<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>()

    fun fire(value: T) = subject.onNext(value)

    operator fun invoke(value: T) = fire(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
