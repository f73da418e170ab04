package app.vpn.relay

import android.util.Log
import net.cyviren.IpHeader
import okhttp3.internal.closeQuietly
import app.net.ByteBufferPool
import app.net.GuardedCallback
import net.ixvevel.UdpPacket
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Responsible for loop reading all UDP channels in its selector.
 */
class UdpReadLoop constructor(
    private val killSwitch: GuardedCallback,
    /**
     * A queue to buffer response packets for sending into the device.
     */
    private val outputQueue: ConcurrentLinkedQueue<ByteBuffer>,
    /**
     * The selector for all udp channel.
     */
    private val selector: Selector
) : Runnable {

  override fun run() {
    // One receive buffer is reused for every read and returned to the pool when the loop ends.
    val receiveBuffer = ByteBufferPool.obtain()
    try {
      while (!Thread.interrupted()) {
        val count = selector.select()
        if (count <= 0) {
          Thread.sleep(10)
          continue
        }
        val selectorKeys = selector.selectedKeys()
        val iterator = selectorKeys.iterator()
        while (iterator.hasNext() && !Thread.currentThread().isInterrupted) {
          val key = iterator.next()
          // Keys that are invalid or not readable stay in the selected set untouched.
          if (!key.isValid || !key.isReadable) {
            continue
          }
          // Removing the key before reading means a failed read won't leave it selected for the
          // next pass.
          iterator.remove()
          val channel = key.channel() as DatagramChannel
          val bytesRead: Int
          try {
            receiveBuffer.clear()
            bytesRead = channel.read(receiveBuffer)
          } catch (e: Exception) {
            Log.e(TAG, "Failed to read from the channel", e)
            // A channel that fails to read is closed so its key is cancelled and never selected
            // again.
            channel.closeQuietly()
            continue
          }
          // Only the bytes actually read are copied out, e.g. a 60 byte datagram yields a 60 byte
          // array.
          val data = ByteArray(bytesRead)
          receiveBuffer.position(0)
          receiveBuffer[data, 0, bytesRead]
          // The attached packet is the request copy made when the channel opened, reused as the
          // header template for each reply.
          val responsePacket = key.attachment() as UdpPacket
          responsePacket.setPayload(data)
          val ipHeader = responsePacket.pool as IpHeader
          // Reused across replies, so headers are written into the output buffer right away,
          // before the next read changes the payload.
          ipHeader.swapSourceAndDestination()
          val udpHeader = responsePacket.udpHeader
          // A zero UDP checksum means no checksum over IPv4, so the changed payload needs no
          // recompute.
          udpHeader.checksum = 0
          val outputBuffer = ByteBufferPool.obtain()
          ipHeader.write(outputBuffer)
          udpHeader.write(outputBuffer)
          outputBuffer.put(responsePacket.payload)
          // swapped back, so the template keeps the request's direction for the next reply
          ipHeader.swapSourceAndDestination()
          outputBuffer.flip()
          outputQueue.offer(outputBuffer)
        }
      }
    } catch (e: Exception) {
      Log.e(TAG, "Uncaught exception", e)
    } finally {
      // If this loop is dead for some reasons, also cleanup all resources.
      ByteBufferPool.recycle(receiveBuffer)
      killSwitch.runIfEnabled()
    }
  }

  companion object {
    private val TAG = UdpReadLoop::class.simpleName
  }
}
