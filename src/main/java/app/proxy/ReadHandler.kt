/*
 * Relays data in both directions while the connection is open. For client segments with ACK set,
 * relayData writes their payload to the destination; a client FIN is answered with FIN+ACK and a
 * move to LastAckHandler. onStart registers the channel for reads. On each readable event the
 * handler reads no more than the client's window still allows, capped at 12000 bytes, and sends
 * that data to the client; end of stream closes the channel and hands over to FinSentHandler.
 */
package app.proxy

import android.util.Log
import app.net.ByteBufferPool
import net.ixvevel.TcpPacket
import app.session.TcpSession
import okhttp3.internal.closeQuietly
import java.nio.ByteBuffer
import java.nio.channels.SelectionKey
import kotlin.math.min

class ReadHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = ReadHandler::class.simpleName
    }

    override fun onStart() {
        session.selectionKey = session.manager.register(session, SelectionKey.OP_READ)
    }

    override fun onPacket(packet: TcpPacket) {
        var handled = false
        if (packet.tcpHeader.isAck) {
            synchronized(session) {
                relayData(packet)
            }
            handled = true
        }
        if (packet.tcpHeader.isFin) {
            synchronized(session) {
                // The FIN comes after the segment's payload, which relayData has acknowledged.
                session.ackNumber = packet.tcpHeader.sequenceNumber + packet.payload.size + 1
                sendFlag(17) // FIN + ACK
                session.handler = LastAckHandler(session)
            }
            handled = true
        }
        if (!handled) {
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")
        }
    }

    override fun onSelect(key: SelectionKey): Boolean {
        if (!key.isReadable)
            // Returns true on every path below, including those that read nothing.
            return true
        // Unacknowledged bytes are sequenceNumber minus ackedSequence, and the room left is the
        // window minus that amount; for example, a window of 65535 with 60000 bytes unacknowledged
        // allows 5535, and anything above 12000 is capped to 12000.
        val ackTargetSize = session.windowSize - (session.sequenceNumber - session.ackedSequence)
        val readLimit = min(ackTargetSize.toInt(), 12000)

        if (readLimit <= 0)
            // Nothing is read while the client's window is full, and the data stays in the
            // channel.
            return true

        val buffer: ByteBuffer = ByteBufferPool.obtain()
        // The buffer's limit caps how many bytes the read below can place in it.
        buffer.limit(readLimit)

        val count =
            try {
                synchronized(session) {
                    session.channel.read(buffer)
                }.apply {
                    buffer.flip()
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error on reading from the channel: ${session.destination}", ex)
                synchronized(session) {
                    sendFlag(20) // RST + ACK
                    session.manager.close(session)
                }
                return true
            }

        // A negative count means the destination has reached end of stream.
        if (count < 0) {
            synchronized(session) {
                session.channel.closeQuietly()
                session.handler = FinSentHandler(session)
            }
        } else {
            val data = ByteArray(count)
            buffer.get(data, 0, count)
            synchronized(session) {
                sendData(data)
            }
        }
        ByteBufferPool.recycle(buffer)
        return true
    }
}
