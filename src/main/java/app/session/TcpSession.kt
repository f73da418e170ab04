package app.session

import app.proxy.SessionHandler
import app.vpn.tcp.TcpConnectionManager
import net.ixvevel.TcpPacket
import okhttp3.internal.closeQuietly
import java.nio.channels.SelectionKey
import java.nio.channels.SocketChannel

/**
 * One relayed TCP connection: the outgoing channel, the sequence numbers of this side and the
 * client's, and the reply packet reused for everything sent to the client.
 */
class TcpSession(
    val manager: TcpConnectionManager,
    val sessionKey: String,
    /** The next sequence number this side sends. */
    var sequenceNumber: Long,
    /** The client's next expected sequence number, acknowledged in every packet sent. */
    var ackNumber: Long,
    /** The last sequence number the client has acknowledged. */
    var ackedSequence: Long,
    /** The client's receive window. */
    var windowSize: Int,
    val channel: SocketChannel,
    /** The reply template (addresses already swapped) reused for packets to the client. */
    val packet: TcpPacket
) {
    /** Used in log lines. */
    val destination: String
        get() = sessionKey

    var selectionKey: SelectionKey? = null

    /**
     * The handler of the current state. Setting one starts it, so each state runs its onStart once
     * when it is entered.
     */
    var handler: SessionHandler? = null
        set(value) {
            field = value
            value?.onStart()
        }

    fun start(handler: SessionHandler) {
        this.handler = handler
    }

    fun close() {
        selectionKey?.cancel()
        channel.closeQuietly()
    }
}
