/*
 * Drains a shared queue of buffers into the TUN output file, writing each buffer in full and then
 * returning it to the pool, and sleeping 10 ms whenever the queue is empty. An interrupt or
 * uncaught exception ends the loop, after which the channel is closed and the kill-switch callback
 * runs.
 */
package app.vpn.relay

import android.util.Log
import app.net.GuardedCallback
import app.net.ByteBufferPool
import okhttp3.internal.closeQuietly
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentLinkedQueue

class TunWriter(
    private val killSwitch: GuardedCallback,
    private val fout: FileOutputStream,
    private val networkToDeviceQueue: ConcurrentLinkedQueue<ByteBuffer>
) : Runnable {

    companion object {
        private val TAG: String? = TunWriter::class.simpleName
    }

    override fun run() {
        var outputChannel: FileChannel? = null
        try {
            val fileChannel: FileChannel = this.fout.channel
            outputChannel = fileChannel
            while (!Thread.interrupted()) {
                val data: ByteBuffer? = networkToDeviceQueue.poll()
                if (data == null) {
                    Thread.sleep(10L)
                } else {
                    // A partial or failed write leaves bytes remaining, so writing repeats,
                    // pausing 100 ms after each failure, until the buffer drains.
                    while (data.hasRemaining()) {
                        try {
                            fileChannel.write(data)
                        } catch (e: Exception) {
                            Log.e(TAG, "Failed to write to the TUN interface", e)
                            // Wait a bit before retrying the write.
                            Thread.sleep(100)
                        }
                    }
                    // The buffer goes back to the pool only after its last byte has been written.
                    ByteBufferPool.recycle(data)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Uncaught exception", e)
        } finally {
            if (outputChannel != null) {
                outputChannel.closeQuietly()
            }
            killSwitch.runIfEnabled()
        }
    }
}
