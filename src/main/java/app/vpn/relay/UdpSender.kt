/*
 * Takes device UDP packets from inputQueue, keys them by destination address, destination port and
 * source port, and writes each payload to a connected, VPN-protected DatagramChannel for that key,
 * opening one on first use. Open channels live in an LruCacheMap and are closed when evicted. Each
 * new channel is registered for reads on the shared selector, with a duplicate of its first packet
 * attached, which UdpReadLoop uses as the reply template. When the loop ends, the send buffer is
 * recycled, all channels are closed, and the kill switch runs.
 */
package app.vpn.relay

import android.net.VpnService
import android.util.Log
import net.cyviren.IpHeader
import app.net.ByteBufferPool
import app.net.GuardedCallback
import app.net.LruCacheMap
import net.ixvevel.UdpPacket
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Responsible for sending UDP packets to the network from device.
 */
class UdpSender constructor(
    private val killSwitch: GuardedCallback,
    private val inputQueue: ConcurrentLinkedQueue<UdpPacket>,
    /**
     * The selector for all udp channel.
     */
    private val selector: Selector,
    private val vpnService: VpnService
) : Runnable, LruCacheMap.EvictionCallback<DatagramChannel> {

  /**
   * Eviction callback from channelPool; the evicted channel is closed, and close errors are
   * ignored.
   */
  override fun onEvicted(entry: MutableMap.MutableEntry<String, out DatagramChannel>) {
    val channel = entry.value
    try {
      channel.close()
    } catch (e: Exception) {
    }
  }

  private val channelPool = LruCacheMap(50, this)

  /**
   * Entries are removed through the iterator while iterating, which avoids a
   * ConcurrentModificationException on the map.
   */
  private fun closeAllChannels() {
    val iterator = channelPool.entries.iterator()
    while (iterator.hasNext()) {
      val entry = iterator.next()
      val channel = entry.value
      try {
        channel.close()
      } catch (e: Exception) {
      }
      iterator.remove()
    }
  }

  @Throws(IOException::class)
  private fun openChannel(key: String, packet: UdpPacket): DatagramChannel? {
    val channel: DatagramChannel = DatagramChannel.open()
    vpnService.protect(channel.socket())
    try {
      val ipHeader = packet.pool as IpHeader
      val udpHeader = packet.udpHeader
      // Connecting a DatagramChannel performs no handshake; it fixes the peer so plain write and
      // read calls can be used. On failure the channel is closed and null is returned.
      channel.connect(InetSocketAddress(ipHeader.destinationAddress, udpHeader.destinationPort))
    } catch (ex: Exception) {
      try {
        channel.close()
      } catch (e: Exception) {
      }
      return null
    }
    channel.configureBlocking(false)
    // The duplicated packet is attached to the key as the template for responses.
    val responsePacket = packet.duplicate()
    // register can block while another thread is inside select() on the same selector, so the
    // selector is woken first to let the registration go through.
    selector.wakeup()
    channel.register(selector, SelectionKey.OP_READ, responsePacket)
    channelPool.put(key, channel)
    return channel
  }

  override fun run() {
    val sendBuffer = ByteBufferPool.obtain()
    try {
      while (true) {
        var packet: UdpPacket? = null
        while (!Thread.currentThread().isInterrupted) {
          packet = inputQueue.poll()
          if (packet != null) break
          Thread.sleep(10)
        }
        // The inner loop checks isInterrupted, which leaves the flag set, so an interrupt ends
        // that loop and is seen here, and run returns.
        if (Thread.interrupted()) {
          return
        }
        if (packet == null) continue
        val ipHeader = packet.pool as IpHeader
        val udpHeader = packet.udpHeader
        // For example, a packet from port 40000 to port 53 on address A gets the key "A:53:40000";
        // each local source port therefore has its own channel.
        val sessionKey = ipHeader.destinationAddress.hostAddress + ":" +
            udpHeader.destinationPort + ":" + udpHeader.sourcePort
        var channel = channelPool.get(sessionKey)
        if (channel == null) {
          channel = openChannel(sessionKey, packet)
        }
        if (channel == null) {
          // If no channel could be opened, the packet is dropped after a 10 ms pause.
          Thread.sleep(10)
          continue
        }
        try {
          val data = packet.payload
          sendBuffer.clear()
          // A payload larger than the pooled buffer makes put throw; that is handled by the catch
          // below like a failed write.
          sendBuffer.put(data, 0, data.size)
          sendBuffer.flip()
          // write on a non-blocking channel may send fewer bytes than remain, so it is repeated
          // until the buffer is empty.
          while (sendBuffer.hasRemaining()) {
            channel!!.write(sendBuffer)
          }
        } catch (e: Exception) {
          Log.e(TAG, "Failed to send the packet to the network", e)
          // Close and remove the channel from channel pool.
          channelPool.remove(sessionKey)
          try {
            channel?.close()
          } catch (e: Exception) {
          }
        }
      }
    } catch (e: Exception) {
      Log.e(TAG, "Uncaught exception", e)
    } finally {
      ByteBufferPool.recycle(sendBuffer)
      closeAllChannels()
      killSwitch.runIfEnabled()
    }
  }

  companion object {
    private val TAG = UdpSender::class.simpleName
  }
}
