/*
 * Runs a polling loop that takes pairs of a device UDP packet and its parsed DNS query from a
 * shared queue and hands the packet's payload to a DnsResolver, each with its own callback.
 * Results come back through DohCallback, where buildDnsResponse parses the bytes, checks that the
 * name matches the query, writes the query's ID into them, turns a duplicate of the device packet
 * into a reply by swapping addresses and ports, and queues the serialized bytes on outputQueue.
 * The finished flag, set when the loop ends, makes later callbacks drop their results, and the
 * kill switch runs on every exit path.
 */
package app.vpn.relay

import android.util.Log
import dns.DnsMessage
import dns.DnsResolver
import net.cyviren.IpHeader
import app.net.ByteBufferPool
import app.net.GuardedCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import net.ixvevel.UdpPacket
import java.io.IOException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A single threaded query worker. It is responsible for sending individual DNS request
 * to the [DnsResolver] and buffering it for network transmission.
 */
class DohQueryWorker constructor(
    private val killSwitch: GuardedCallback,
    private val dohQueryResolver: DnsResolver,
    private val dnsQueryQueue: ConcurrentLinkedQueue<Pair<UdpPacket, DnsMessage>>,
    private val outputQueue: ConcurrentLinkedQueue<ByteBuffer>
) : Runnable {
  /**
   * Set only in run's finally block; both callback methods check it first, so responses or
   * failures that arrive after the loop has stopped are ignored instead of being queued or logged.
   */
  private var finished = false
  override fun run() {
    try {
      while (!Thread.interrupted()) {
        // Get the first pending request.
        val param = dnsQueryQueue.poll()
        if (param == null) {
          // An empty queue is polled again every 5 ms; an interrupt during the sleep throws
          // InterruptedException, which the catch below logs before the finally block runs.
          Thread.sleep(5)
          continue
        }
        val packetFromDevice = param.component1()
        val dnsQuery = param.component2()
        val callback = DohCallback(
            packetFromDevice = packetFromDevice,
            dnsQuery = dnsQuery
        )
        dohQueryResolver.resolve(packetFromDevice.payload, callback)
      }
    } catch (e: Exception) {
      Log.e(TAG, "Uncaught exception", e)
    } finally {
      finished = true
      killSwitch.runIfEnabled()
    }
  }

  companion object {
    private val TAG = DohQueryWorker::class.simpleName

    /**
     * Build the dns response and send it to the processing queue.
     */
    @Throws(UnknownHostException::class)
    fun buildDnsResponse(worker: DohQueryWorker, packet: UdpPacket, dnsQuery: DnsMessage, bs: ByteArray) {
      // Parse the response
      val dnsResponse = DnsMessage.parse(bs)
      // A reply is sent only when the bytes parse and the answered name equals the query's name;
      // anything else is logged and dropped, so the device gets no answer for that query.
      if (dnsResponse != null && dnsResponse.name == dnsQuery.name) {
        // Packet ID is always the first two bytes.
        ByteBuffer.wrap(bs).putShort(dnsQuery.id)
        val resPacket = packet.duplicate()
        // Swap source and destination
        resPacket.setPayload(bs)
        (resPacket.pool as IpHeader).swapSourceAndDestination()
        // The also-idiom swaps the ports: a query sent from port 50000 to 53 yields a reply with
        // source 53 and destination 50000.
        resPacket.udpHeader.apply { sourcePort = destinationPort.also { destinationPort = sourcePort } }
        // Under IPv4, a UDP checksum of zero means that no checksum was computed.
        resPacket.udpHeader.checksum = 0
        val outputBuffer = ByteBufferPool.obtain()
        (resPacket.pool as IpHeader).write(outputBuffer)
        resPacket.udpHeader.write(outputBuffer)
        outputBuffer.put(resPacket.payload)
        // Flip sets the limit to the bytes just written and the position to zero, so the consumer
        // of outputQueue reads exactly the header-plus-payload bytes.
        outputBuffer.flip()
        worker.outputQueue.offer(outputBuffer)
      } else {
        Log.w(TAG, "onResponse: Illegal response from the dns: " + (packet.pool as IpHeader).destinationAddress.hostAddress)
      }
    }
  }

  inner class DohCallback constructor(
      private val packetFromDevice: UdpPacket,
      private val dnsQuery: DnsMessage
  ) : Callback {
    override fun onFailure(call: Call, e: IOException) {
      if(finished) return
      Log.e(TAG, "onFailure: Failed to get dns result: " + dnsQuery.name, e)
    }

    override fun onResponse(call: Call, response: Response) {
      if(finished) return
      try {
        // A null body makes the !! throw; that exception and any parse or header error are caught
        // and logged, and nothing is queued for this query.
        val bs = response.body!!.bytes()
        buildDnsResponse(this@DohQueryWorker, packetFromDevice, dnsQuery, bs)
      } catch (ex: Exception) {
        Log.e(TAG, "Uncaught exception", ex)
      }
    }
  }
}
