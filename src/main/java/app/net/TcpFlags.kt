package app.net

/**
 * Shared constants of the TCP relay.
 */
object TcpFlags {
    /** The payload of packets that carry only flags. */
    @JvmField
    val EMPTY = ByteArray(0)
}
