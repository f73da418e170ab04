// Stand-in for the HTTPS VPN's DNS-over-HTTPS servers (VpnController's providers), which cannot be
// reached here: a local server answering RFC 8484 POSTs to /dns-query, DNS messages in wire format
// (RFC 1035), with an A record for each host it holds; other names get NXDOMAIN. Tests start it and
// point the developer setting dohServerUrl (BrabeVelSettings) at start() + "dns-query".
package server

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class DohStandInServer : LoopbackServer() {

    /** Host names and their IPv4 addresses (documentation range). */
    val hosts = mutableMapOf("news.example.org" to "192.0.2.10", "www.example.com" to "192.0.2.20")

    /** The response to a query: its id and question, and the A record of a held name; null when malformed. */
    @Synchronized
    fun answer(query: ByteArray): ByteArray? = try {
        val q = ByteBuffer.wrap(query)
        val id = q.short
        val flags = q.short.toInt()
        if (q.short.toInt() != 1) throw BufferUnderflowException()
        q.position(12)
        val labels = mutableListOf<String>()
        while (true) {
            val length = q.get().toInt() and 0xFF
            if (length == 0) break
            if (length > 63) throw BufferUnderflowException()
            labels += String(ByteArray(length).also { q.get(it) }, Charsets.US_ASCII)
        }
        val type = q.short.toInt()
        q.short // class
        val address = hosts[labels.joinToString(".").lowercase()]
        val records = if (address != null && type == TYPE_A) listOf(InetAddress.getByName(address).address) else emptyList()
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeShort(id.toInt())
            // A response (QR), recursion available (RA), the query's RD; NXDOMAIN for a name not held.
            writeShort(0x8080 or (flags and 0x0100) or (if (address == null) 3 else 0))
            writeShort(1)
            writeShort(records.size)
            writeInt(0)
            write(query, 12, q.position() - 12)
            records.forEach {
                writeShort(0xC00C) // the name: a pointer to the question's
                writeShort(TYPE_A)
                writeShort(1) // IN
                writeInt(300)
                writeShort(it.size)
                write(it)
            }
        }
        out.toByteArray()
    } catch (e: BufferUnderflowException) {
        null
    }

    override fun handle(exchange: HttpExchange) {
        val query = exchange.requestBody.readBytes()
        val body = if (exchange.requestMethod == "POST" && exchange.requestURI.path == "/dns-query") answer(query) else null
        exchange.responseHeaders.set("Content-Type", "application/dns-message")
        exchange.sendResponseHeaders(if (body == null) 400 else 200, body?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> body?.let { out.write(it) } }
    }

    companion object {
        private const val TYPE_A = 1
    }
}
