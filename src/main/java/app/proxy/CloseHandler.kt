/*
 * Handles client packets after the client has acknowledged this side's FIN. A client FIN is
 * acknowledged and closes the session, a bare ACK is answered with a reset and also closes it, and
 * any other flags raise an exception.
 */
package app.proxy

import net.ixvevel.TcpPacket
import app.session.TcpSession

class CloseHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = CloseHandler::class.simpleName
    }

    override fun onPacket(packet: TcpPacket) {
        if (packet.tcpHeader.isFin) {
            synchronized(session) {
                sendAckFlags(packet, 16) // ACK
                session.manager.close(session)
            }
            return
        }

        if (!packet.tcpHeader.isAck)
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")

        synchronized(session) {
            sendAckFlags(packet, 20) // RST + ACK
            session.manager.close(session)
        }
    }
}
