package app.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The scheduler that results are observed on before they touch views or view-model state.
 */
object SchedulersProvider {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
