package app.download

import dh.a_2

/**
 * Both methods return the a_2 built from a background callable.
 */
internal interface DownloadRepository {

    fun loadFirst(): a_2

    fun loadAll(): a_2
}
