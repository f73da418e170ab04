package app.net

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A class that provides byte buffers for IP packets. The buffer should be enough for any IP packet.
 */
object ByteBufferPool {
    val buffers = ConcurrentLinkedQueue<ByteBuffer>()

    @JvmStatic
    fun obtain(): ByteBuffer {
        // 65535 bytes is the largest IPv4 total length, so one buffer holds any packet; new
        // buffers are allocated when the pool is empty.
        return buffers.poll() ?: ByteBuffer.allocateDirect(65535)
    }

    @JvmStatic
    fun recycle(buffer: ByteBuffer) {
        // Clearing resets position and limit so the next obtain() gets a buffer ready to fill.
        buffer.clear()
        buffers.offer(buffer)
    }

    /** Drops every pooled buffer, e.g. when the relay stops. */
    fun clear() {
        buffers.clear()
    }
}
