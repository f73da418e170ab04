/*
 * Drains device TCP packets from inputQueue and finds the matching session by the key from
 * TcpConnectionManager.sessionKey. A packet with no session opens a new one if it is a SYN and is
 * answered with an RST otherwise; a new session gets a VPN-protected, non-blocking socket to the
 * packet's destination and a ConnectHandler. For an existing session, the peer's acknowledgment
 * and window are recorded, an RST closes it, and any other packet goes to the session's handler.
 * When the loop ends for any reason, every session is closed and the kill switch runs.
 */
package app.vpn.relay

import android.net.VpnService
import android.util.Log
import net.cyviren.IpHeader
import app.net.GuardedCallback
import app.net.TcpFlags
import net.ixvevel.TcpPacket
import app.proxy.ConnectHandler
import app.vpn.tcp.TcpConnectionManager
import app.session.TcpSession
import java.io.IOException
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.nio.channels.SocketChannel
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.random.Random

/**
 * The main loop for processing of TCP packets.
 */
class TcpPacketWorker constructor(
    private val killSwitch: GuardedCallback,
    private val inputQueue: ConcurrentLinkedQueue<TcpPacket>,
    private val vpnService: VpnService,
    private val tcpSessionContext: TcpConnectionManager
) : Runnable {
  /**
   * The reset's sequence number is the acknowledgment the peer sent, and its acknowledgment covers
   * the incoming payload, so the peer can match it to the segment it just sent.
   */
  @Throws(UnknownHostException::class)
  private fun sendReset(packet: TcpPacket) {
    val resetPacket = packet.reply()
    val resetTcpHeader = resetPacket.tcpHeader
    // RST flag
    resetTcpHeader.flags = 4
    resetTcpHeader.sequenceNumber = packet.tcpHeader.acknowledgmentNumber
    // For example, an incoming sequence number of 1000 with 20 payload bytes gives an
    // acknowledgment of 1020.
    resetTcpHeader.acknowledgmentNumber = packet.tcpHeader.sequenceNumber + packet.payload.size
    resetPacket.setPayload(TcpFlags.EMPTY)
    resetPacket.serialize()
    tcpSessionContext.send(resetPacket)
  }

  @Throws(IOException::class)
  fun connectSession(sessionKey: String, packet: TcpPacket) {
    val socketChannel = SocketChannel.open()
    socketChannel.configureBlocking(false)
    // Protecting the socket keeps its traffic from being routed back into this VPN.
    vpnService.protect(socketChannel.socket())
    val ipHeader = packet.pool as IpHeader
    val tcpHeader = packet.tcpHeader
    try {
      // On a non-blocking channel connect may return before the connection is established; only an
      // exception thrown here leads to an RST and no session.
      socketChannel.connect(InetSocketAddress(ipHeader.destinationAddress, tcpHeader.destinationPort))
    } catch (e: Exception) {
      Log.e(TAG, "Failed to connect to the channel", e)
      sendReset(packet)
      return
    }
    val currentPacket = packet.reply()
    // The initial sequence number is random in the range 0 to 32767.
    val currentSeqNo = Random.nextLong(32768)
    // A SYN consumes one sequence number, so a SYN with sequence 5000 is acknowledged with 5001.
    val currentAckNo = tcpHeader.sequenceNumber + 1
    val session = TcpSession(
        manager = tcpSessionContext,
        sessionKey = sessionKey,
        sequenceNumber = currentSeqNo,
        ackNumber = currentAckNo,
        ackedSequence = tcpHeader.acknowledgmentNumber,
        windowSize = tcpHeader.window,
        channel = socketChannel,
        packet = currentPacket
    )
    val sessionContext = tcpSessionContext.sessions
    // Under the map's lock, any session already stored for this key is closed before being
    // replaced, so a repeated SYN never leaves two sessions for the same key.
    synchronized(sessionContext.map) {
      sessionContext.map[sessionKey]?.close()
      sessionContext.map[sessionKey] = session
    }
    val aliveCount = sessionContext.aliveCount()
    val handler = ConnectHandler(session)
    session.start(handler)
  }

  override fun run() {
    try {
      while (true) {
        var packet: TcpPacket? = null
        while (!Thread.interrupted()) {
          packet = inputQueue.poll()
          if (packet != null) break
          Thread.sleep(10)
        }
        // Thread.interrupted() clears the flag, so an interrupt already consumed by the inner
        // loop's check leaves packet null, and the next line returns instead.
        if (Thread.interrupted()) {
          return
        }
        if (packet == null) return
        val tcpHeader = packet.tcpHeader

        val sessionKey = TcpConnectionManager.sessionKey(packet)
        var session = tcpSessionContext.getSession(sessionKey)
        if (session == null) {
          // Create and connect the session if not exists
          if (tcpHeader.isSyn) {
            connectSession(sessionKey, packet)
          } else {
            // A non-SYN packet for an unknown connection is refused with an RST.
            sendReset(packet)
          }
          continue
        }

        // Keep track of the remote state, if it updates.
        session.ackedSequence = packet.tcpHeader.acknowledgmentNumber
        session.windowSize = packet.tcpHeader.window

        // RST flag
        if ((tcpHeader.flags.toInt() and 4) == 4) {
          // The RST bit is bit value 4 of the flags; the close is done while holding the session's
          // monitor.
          synchronized(session) {
            tcpSessionContext.close(session)
          }
          continue
        }
        // Packets for a session that has no handler yet are dropped.
        val handler = session.handler ?: continue
        handler.onPacket(packet)
      }
    } catch (e: Exception) {
      Log.e(TAG, "Uncaught exception", e)
    } finally {
      // Sessions are closed before the kill switch runs, on normal return as well as after an
      // exception.
      tcpSessionContext.closeAll()
      killSwitch.runIfEnabled()
    }
  }

  companion object {
    private val TAG = TcpPacketWorker::class.simpleName
  }
}
