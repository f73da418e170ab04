package events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A screen's bus of view events: listeners post what happened, and the screen subscribes to the
 * kinds it handles. Events posted while nobody listens are dropped.
 */
class EventBus {

    private val subject = PublishSubject.create<Any>()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> observe(type: Class<T>): Observable<T> = subject.ofType(type)
}
