/*
 * Closes a session from this side after the destination channel reaches end of stream. onStart
 * sends FIN+ACK and records the sequence number that follows it. A client FIN then closes the
 * session, an ACK of exactly that number moves to CloseHandler, and other ACKs are ignored.
 */
package app.proxy

import net.ixvevel.TcpPacket
import app.session.TcpSession

class FinSentHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = FinSentHandler::class.simpleName
    }

    private var lastAck = 0L
    override fun onStart() {
        synchronized(session) {
            sendFlag(17) // FIN + ACK
            // This is read after sendFlag has already added one for the FIN, so it is the number
            // the client's ACK of the FIN carries; for example, 5000 before the FIN gives lastAck
            // 5001.
            lastAck = session.sequenceNumber
        }
    }

    override fun onPacket(packet: TcpPacket) {
        var handled = false
        if (packet.tcpHeader.isFin) {
            synchronized(session) {
                sendAckFlags(packet, 16) // ACK
                session.manager.close(session)
            }
            handled = true
        }
        else if (packet.tcpHeader.isAck) {
            handled = true
            if (packet.tcpHeader.acknowledgmentNumber == lastAck) {
                synchronized(session) {
                    session.handler = CloseHandler(session)
                }
            }
        }
        if (!handled)
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")
    }
}
