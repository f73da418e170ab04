/*
 * Drives a session whose outbound channel is still connecting, and answers the client's SYN only
 * after the destination connection succeeds. onStart tries to finish the connect at once; if it is
 * not done, it registers for OP_CONNECT so that onSelect tries again later. On success either path
 * sends SYN+ACK and hands the session to EstablishedHandler, and on failure it resets the client
 * and closes the session.
 */
package app.proxy

import android.util.Log
import net.ixvevel.TcpPacket
import app.session.TcpSession
import java.nio.channels.SelectionKey

class ConnectHandler(session: TcpSession) : SessionHandler(session) {
    companion object {
        private val TAG = ConnectHandler::class.simpleName
    }

    override fun onStart() {
        try {
            synchronized(session) {
                if (session.channel.finishConnect()) {
                    sendFlag(18) // SYN + ACK
                    session.handler = EstablishedHandler(session)
                }
                else
                    session.selectionKey = session.manager.register(session, SelectionKey.OP_CONNECT)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Failed to connect to the channel: ${session.destination}", ex)
            sendFlag(20) // RST + ACK
            session.manager.close(session)
        }
    }

    override fun onPacket(packet: TcpPacket) {
        if (packet.tcpHeader.isSyn)
            // A SYN uses one sequence number, so the SYN+ACK must acknowledge the next one; for
            // example, a SYN at 1000 gives ackNumber 1001.
            session.ackNumber = packet.tcpHeader.sequenceNumber + 1
        else
            throw Exception("${session.destination}/Illegal packet flags: ${packet.tcpHeader.flags}")
    }

    override fun onSelect(key: SelectionKey): Boolean {
        // Returns false while the key is not connectable or the connect is still pending, and true
        // once the connect has either succeeded or failed.
        if (!key.isConnectable)
            return false
        try {
            synchronized(session) {
                if (!session.channel.finishConnect())
                    return false
                sendFlag(18) // SYN + ACK
                session.handler = EstablishedHandler(session)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Failed to connect to the channel: ${session.destination}", ex)
            synchronized(session) {
                sendFlag(20) // RST + ACK
                session.manager.close(session)
            }
        }
        return true
    }
}
