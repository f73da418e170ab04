/*
 * Handles client packets after the SYN+ACK. A FIN starts the close from the client side by way of
 * LastAckHandler, an ACK relays any payload and moves to ReadHandler, a repeated SYN is ignored,
 * and any other flags raise an exception.
 */
package app.proxy

import net.ixvevel.TcpPacket
import app.session.TcpSession

class EstablishedHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = EstablishedHandler::class.simpleName
    }

    override fun onPacket(packet: TcpPacket) {
        if (packet.tcpHeader.isFin) {
            synchronized(session) {
                // The client's FIN is acknowledged with this side's own FIN, as ReadHandler does.
                sendAckFlags(packet, 17) // FIN + ACK
                session.handler = LastAckHandler(session)
            }
        }
        else if (packet.tcpHeader.isAck) {
            synchronized(session) {
                relayData(packet)
                session.handler = ReadHandler(session)
            }
        }
        else if (!packet.tcpHeader.isSyn)
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")
    }
}
