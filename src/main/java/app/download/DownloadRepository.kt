/*
 * Declares two loads, first and all, each returned as a Completable.
 */
package app.download

import io.reactivex.Completable

interface DownloadRepository {

    fun loadFirst(): Completable

    fun loadAll(): Completable
}
