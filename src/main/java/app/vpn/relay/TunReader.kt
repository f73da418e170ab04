package app.vpn.relay

import android.util.Log
import app.net.ByteBufferPool
import app.net.GuardedCallback
import okhttp3.internal.closeQuietly
import dns.DnsMessage
import net.ixvevel.IpPacket
import net.ixvevel.TcpPacket
import net.ixvevel.UdpPacket
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Reads raw IP packets from the tun descriptor and sorts them into the DNS, UDP and TCP queues
 * until interrupted or a read fails.
 */
class TunReader(
    private val killSwitch: GuardedCallback,
    private val fin: FileInputStream,
    private val deviceToNetworkUdpQueue: ConcurrentLinkedQueue<UdpPacket>,
    private val deviceToNetworkTcpQueue: ConcurrentLinkedQueue<TcpPacket>,
    private val dnsQueryQueue: ConcurrentLinkedQueue<Pair<UdpPacket, DnsMessage>>
) : Runnable {

    companion object {
        private val TAG: String? = TunReader::class.simpleName
    }

    private fun queueDnsQuery(packet: UdpPacket): Boolean {
        // Only UDP packets addressed to port 53 count as DNS; a payload that fails to parse is
        // treated as ordinary UDP.
        if (packet.udpHeader.destinationPort != 53) { // If is not dns packet, ignore.
            return false
        }
        val dnsMessage = DnsMessage.parse(packet.payload) ?: return false
        dnsQueryQueue.offer(Pair(packet, dnsMessage))
        Log.w(TAG, "Found a dns query")
        return true
    }

    override fun run() {
        val buffer = ByteBufferPool.obtain()
        var inputChannel: FileChannel? = null
        try {
            val fileChannel: FileChannel = this.fin.channel
            inputChannel = fileChannel
            while (!Thread.interrupted()) {
                buffer.clear() // Make sure the buffer is clean before reading from the channel.
                val read: Int = try {
                    fileChannel.read(buffer)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to read from tun interface", e)
                    // A read failure ends the loop instead of retrying, so the finally block
                    // closes the channel and fires the kill switch.
                    break
                }
                buffer.flip() // Flip the buffer so that if read, data will point to the first read byte.
                // Reads shorter than the 20-byte minimum IPv4 header cannot hold the protocol
                // field, so they are dropped before parsing.
                if (read < 20) { // The first 20 bytes are the minimum ip header, ip header contains protocol type.
                    Log.w(TAG, "Received malformed IP packet")
                    continue
                }
                /*
                 * Check ip version, IPv6 packets are ignored.
                 * The ip version is stored in the first 4 bits of the first byte of the ip packet data.
                */
                val versionHex: Int = buffer[0].toInt() and 240
                // Shifting the masked high nibble down gives the IP version, e.g. 0x45 masks to
                // 0x40 and becomes 4.
                val version: Int = versionHex shr 4
                if (version == 6) { // Skip IPv6 packets.
                    continue
                }
                // Parsing starts from the first byte of the packet, so the position is reset
                // explicitly before the parser reads.
                buffer.position(0)
                val packet: IpPacket? = try {
                    IpPacket.parse(buffer)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to parse the packet", e)
                    continue
                }
                if (packet == null) {
                    Log.e(TAG, "Failed to parse the packet, null packet", null)
                    continue
                }
                if (packet is UdpPacket) {
                    // DNS queries go only to the DNS queue; all other UDP traffic goes to the UDP
                    // queue, so no datagram is relayed twice.
                    if (!queueDnsQuery(packet)) {
                        deviceToNetworkUdpQueue.offer(packet)
                    }
                } else if (packet is TcpPacket) {
                    deviceToNetworkTcpQueue.offer(packet)
                } else {
                    Log.w(TAG, "Unsupported packet protocol, dropping")
                }
            }
        } catch (e1: Exception) {
            Log.e(TAG, "Uncaught exception", e1)
        } finally {
            if (inputChannel != null) {
                inputChannel.closeQuietly()
            }
            ByteBufferPool.recycle(buffer)
            killSwitch.runIfEnabled()
        }
    }
}
