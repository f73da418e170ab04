package dns

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * The parts of a DNS message (RFC 1035) the VPN relay uses: the message id and the name of the
 * first question, which matches an answer to its query.
 */
class DnsMessage(val id: Short, val name: String) {

    companion object {
        /**
         * Reads the header and the first question name. Returns null when the bytes are not a DNS
         * message with a question.
         */
        fun parse(bytes: ByteArray): DnsMessage? {
            return try {
                val buffer = ByteBuffer.wrap(bytes)
                val id = buffer.short
                buffer.short // flags
                val questionCount = buffer.short.toInt() and 0xFFFF
                if (questionCount == 0) return null
                // answer, authority and additional counts
                buffer.position(12)
                val labels = ArrayList<String>()
                while (true) {
                    val length = buffer.get().toInt() and 0xFF
                    if (length == 0) break
                    // questions are never compressed; a pointer here means a malformed message
                    if (length and 0xC0 != 0) return null
                    val label = ByteArray(length)
                    buffer.get(label)
                    labels.add(String(label, Charsets.US_ASCII))
                }
                DnsMessage(id, labels.joinToString("."))
            } catch (e: BufferUnderflowException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
