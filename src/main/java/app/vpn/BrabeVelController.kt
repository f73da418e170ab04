/*
 * Runs the packet relay behind a VPN tun descriptor: start opens a DNS resolver and two selectors
 * and puts seven relay loops on their own threads, linked by lock-free queues. TunReader gets
 * tcpQueue, udpQueue and dnsQueue, which UdpSender, TcpPacketWorker and DohQueryWorker take in
 * turn, while TunWriter gets outgoingPackets. All loops share one GuardedCallback built on
 * stopAllQuietly, which closes everything and then calls unexpectedCloseCallback. cleanup undoes
 * start and allows another start; close is final and also closes the tun descriptor.
 */
package app.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import app.net.ByteBufferPool
import app.net.GuardedCallback
import app.net.VpnSocketFactory
import dns.DnsConfig
import dns.DnsMessage
import dns.DnsResolver
import net.ixvevel.TcpPacket
import net.ixvevel.UdpPacket
import app.vpn.relay.DohQueryWorker
import app.vpn.relay.TcpPacketWorker
import app.vpn.relay.TcpSelectorLoop
import app.vpn.relay.TunReader
import app.vpn.relay.TunWriter
import app.vpn.relay.UdpReadLoop
import app.vpn.relay.UdpSender
import app.vpn.tcp.TcpConnectionManager
import okhttp3.internal.closeQuietly
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BrabeVelController(private var dnsConfig: DnsConfig,
                         private val tunFd: ParcelFileDescriptor,
                         private val vpnService: VpnService,
                         private val unexpectedCloseCallback: () -> Unit) {
    private var dnsProxy : DnsResolver? = null
    private var udpSelector: Selector? = null
    private var tcpSelector: Selector? = null
    private var tcpManager: TcpConnectionManager? = null
    private var sessionManager: GuardedCallback? = null

    /**
     * started is reset by cleanup so start can run again; closed never resets, so close and
     * stopAllQuietly act at most once.
     */
    private var started = false
    private var closed = false

    private var workers : ExecutorService? = null

    /**
     * Handed to TcpConnectionManager, TunWriter, UdpReadLoop and DohQueryWorker, so every path
     * back to the tun meets in this one queue.
     */
    private val outgoingPackets = ConcurrentLinkedQueue<ByteBuffer>()

    /**
     * Holds UdpPacket items, shared between TunReader and UdpSender.
     */
    private val tcpQueue = ConcurrentLinkedQueue<UdpPacket>()

    /**
     * Holds TcpPacket items, shared between TunReader and TcpPacketWorker.
     */
    private val udpQueue = ConcurrentLinkedQueue<TcpPacket>()

    /**
     * Each entry pairs a UDP packet with its parsed DNS message, shared between TunReader and
     * DohQueryWorker.
     */
    private val dnsQueue = ConcurrentLinkedQueue<Pair<UdpPacket, DnsMessage>>()

    fun cleanup() {
        if (!started) {
            return
        }

        started = false

        Log.d(TAG, "Cleaning up...")

        // The shared guard is disabled and dropped first, so it is already off before the workers,
        // resolver and selectors are torn down.
        sessionManager?.enabled = false
        sessionManager = null

        try {
            // shutdownNow interrupts the running loops and does not wait for them to finish.
            workers?.shutdownNow()
            workers = null
        } catch (t: Exception) {
            Log.e(TAG, "Exception on shutting down workers", t)
        }

        dnsProxy?.close()
        dnsProxy = null

        udpSelector?.closeQuietly()
        tcpSelector?.closeQuietly()

        tcpManager?.close()

        udpSelector = null
        tcpSelector = null
        tcpManager = null

        // Queues are emptied so a later start begins without packets left over from this session.
        outgoingPackets.clear()
        tcpQueue.clear()
        udpQueue.clear()
        dnsQueue.clear()

        ByteBufferPool.clear()
    }

    fun close() {
        if (closed) {
            return
        }

        closed = true

        Log.d(TAG, "Closing...")

        cleanup()
        // The tun descriptor is closed only here, after cleanup, so cleanup alone leaves it open
        // for a restart.
        tunFd.closeQuietly()

        Log.d(TAG, "Closed")
    }

    @Throws(IOException::class)
    fun start() {
        if (started) {
            return
        }

        started = true

        Log.d(TAG, "Starting...")

        val dnsProxy = DnsResolver(dnsConfig, VpnSocketFactory(vpnService))
        this.dnsProxy = dnsProxy
        val udpSelector = Selector.open()
        val tcpSelector = Selector.open()
        val tcpManager = TcpConnectionManager(
            outgoingPackets,
            tcpSelector
        )

        this.udpSelector = udpSelector
        this.tcpSelector = tcpSelector
        this.tcpManager = tcpManager

        // One guard instance is given to all seven loops, tying each of them to stopAllQuietly.
        val guardedManager = GuardedCallback(::stopAllQuietly)
        this.sessionManager = guardedManager

        // Pool size matches the seven tasks submitted below, so each long-running loop gets its
        // own thread; an eighth task would wait for a free thread.
        val workers = Executors.newFixedThreadPool(7)

        // Tun
        workers.submit(
            TunReader(
                guardedManager,
                FileInputStream(tunFd.fileDescriptor),
                tcpQueue,
                udpQueue,
                dnsQueue
            )
        )
        workers.submit(
            TunWriter(
                guardedManager,
                FileOutputStream(tunFd.fileDescriptor),
                outgoingPackets
            )
        )

        // Udp
        workers.submit(UdpReadLoop(guardedManager, outgoingPackets, udpSelector))
        workers.submit(UdpSender(guardedManager, tcpQueue, udpSelector, vpnService))

        // Tcp
        workers.submit(TcpSelectorLoop(guardedManager, tcpSelector))
        workers.submit(
            TcpPacketWorker(
                guardedManager,
                udpQueue,
                vpnService,
                tcpManager
            )
        )

        // Dns
        workers.submit(DohQueryWorker(guardedManager, dnsProxy, dnsQueue, outgoingPackets))

        // Stored only after every submit, so cleanup shuts down the pool once start has finished.
        this.workers = workers
    }

    /**
     * Reached through the guard; the closed check keeps an explicit close from being followed by
     * an unexpected-close report, and close always runs before the callback.
     */
    private fun stopAllQuietly() {
        if (closed) {
            return
        }

        try {
            close()
        } catch (t: Exception) {
            Log.e(TAG, "stopAllQuietly: Uncaught exception", null)
        }

        try {
            // Exceptions from the callback are swallowed so they do not travel back into whatever
            // triggered the stop.
            unexpectedCloseCallback()
        } catch (t: Exception) {

        }
    }

    companion object {
        val TAG = BrabeVelController::class.simpleName

        /**
         * Builds the tun interface: one private IPv4 address, all IPv4 traffic routed into it, and
         * only the allowed apps' traffic. Returns null when the system refuses (e.g. no consent).
         */
        fun buildPfd(displayName: String?, allowedAppIds: List<String>, vpnService: VpnService): ParcelFileDescriptor? {
            val builder = vpnService.Builder()
                .setSession(displayName ?: "")
                .addAddress("10.0.0.2", 32)
                .addRoute("0.0.0.0", 0)
            // With an empty list no app is added, and the platform then routes every app through
            // the VPN; an unknown package id makes addAllowedApplication throw.
            allowedAppIds.forEach { builder.addAllowedApplication(it) }
            return builder.establish()
        }
    }
}
