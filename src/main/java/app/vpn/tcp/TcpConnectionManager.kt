package app.vpn.tcp

import app.net.ByteBufferPool
import app.session.TcpSession
import net.cyviren.IpHeader
import net.ixvevel.TcpPacket
import java.nio.ByteBuffer
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds the relayed TCP sessions, registers their channels with the TCP selector and queues the
 * packets they send to the device.
 */
class TcpConnectionManager(
    private val outputQueue: ConcurrentLinkedQueue<ByteBuffer>,
    private val selector: Selector
) {
    class Sessions {
        val map = HashMap<String, TcpSession>()

        fun aliveCount(): Int = synchronized(map) { map.size }
    }

    val sessions = Sessions()

    fun getSession(key: String): TcpSession? = synchronized(sessions.map) { sessions.map[key] }

    /**
     * Writes the packet's headers and payload into a pooled buffer for the tun writer.
     */
    fun send(packet: TcpPacket) {
        val buffer = ByteBufferPool.obtain()
        (packet.pool as IpHeader).write(buffer)
        packet.tcpHeader.write(buffer)
        buffer.put(packet.payload)
        buffer.flip()
        outputQueue.offer(buffer)
    }

    /**
     * Registers the session's channel; the selector loop finds the session as the key's attachment.
     */
    fun register(session: TcpSession, ops: Int): SelectionKey {
        // registering blocks while the selector loop sits in select()
        selector.wakeup()
        return session.channel.register(selector, ops, session)
    }

    fun close(session: TcpSession) {
        synchronized(sessions.map) {
            if (sessions.map[session.sessionKey] === session) {
                sessions.map.remove(session.sessionKey)
            }
        }
        session.close()
    }

    fun closeAll() {
        val all = synchronized(sessions.map) {
            val list = sessions.map.values.toList()
            sessions.map.clear()
            list
        }
        all.forEach { it.close() }
    }

    fun close() {
        closeAll()
    }

    companion object {
        /** Destination address and port plus the device's source port name one connection. */
        fun sessionKey(packet: TcpPacket): String {
            val ipHeader = packet.pool as IpHeader
            return ipHeader.destinationAddress.hostAddress + ":" +
                packet.tcpHeader.destinationPort + ":" + packet.tcpHeader.sourcePort
        }
    }
}
