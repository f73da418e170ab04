package app.proxy

import net.ixvevel.TcpPacket
import app.session.TcpSession

/**
 * The handshake is done. The first ACK switches to ReadHandler, and any data it carries is relayed
 * first.
 */
class EstablishedHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = EstablishedHandler::class.simpleName
    }

    override fun onPacket(packet: TcpPacket) {
        if (packet.tcpHeader.isFin) {
            synchronized(session) {
                // Only the FIN flag (1) is sent here. FinSentHandler then sends its own FIN+ACK in
                // onStart.
                sendAckFlags(packet, 1) // FIN
                session.handler = FinSentHandler(session)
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
