package common

/**
 * Time stamp appended to values sent with analytics events, so repeated values stay apart.
 */
object LogStamp {
    fun current(): Long = System.currentTimeMillis()
}
