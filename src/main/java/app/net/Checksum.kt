package app.net

import java.nio.ByteBuffer

/**
 * The Internet checksum (RFC 1071) used by the IP and TCP headers.
 */
object Checksum {
    /**
     * Sums the first [length] bytes of [buffer] (from index 0) as 16-bit words, folds the carries
     * and returns the one's complement. An odd last byte is padded with zero.
     */
    @JvmStatic
    fun calculateChecksum(buffer: ByteBuffer, length: Int): Int {
        var sum = 0L
        var i = 0
        while (i + 1 < length) {
            sum += ((buffer.get(i).toInt() and 0xFF) shl 8) or (buffer.get(i + 1).toInt() and 0xFF)
            i += 2
        }
        if (i < length) {
            sum += (buffer.get(i).toInt() and 0xFF) shl 8
        }
        while (sum shr 16 != 0L) {
            sum = (sum and 0xFFFF) + (sum shr 16)
        }
        return sum.inv().toInt() and 0xFFFF
    }
}
