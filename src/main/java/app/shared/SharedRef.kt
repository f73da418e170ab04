package app.shared

import kl.d_2

/**
 * Holds one process-wide d_2 instance; it stays null until something assigns it.
 */
object SharedRef {

    var shared: d_2? = null
}
