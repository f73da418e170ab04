/*
 * Holds one process-wide OkHttp cache reference that stays null until something assigns it.
 */
package app.shared

import okhttp3.Cache

object SharedRef {

    var shared: Cache? = null
}
