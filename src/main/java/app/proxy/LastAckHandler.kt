/*
 * Waits for the client to acknowledge this side's FIN and then closes the session, whatever number
 * that ACK carries; a packet without the ACK flag raises an exception.
 */
package app.proxy

import net.ixvevel.TcpPacket
import app.session.TcpSession

class LastAckHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = EstablishedHandler::class.simpleName
    }

    override fun onPacket(packet: TcpPacket) {
        if (!packet.tcpHeader.isAck)
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")
        synchronized(session) {
            session.manager.close(session)
        }
    }
}
