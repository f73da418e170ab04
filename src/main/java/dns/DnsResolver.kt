package dns

import okhttp3.Callback
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.InetAddress
import javax.net.SocketFactory

/**
 * Sends raw DNS queries to the DNS-over-HTTPS endpoint of [dnsConfig] (RFC 8484, POST). The
 * endpoint's host is reached through its bootstrap IPs, since the VPN's own DNS is not available,
 * and through [socketFactory], whose sockets bypass the VPN.
 */
class DnsResolver(private val dnsConfig: DnsConfig, socketFactory: SocketFactory) {

    private val url = dnsConfig.url.toHttpUrl()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .socketFactory(socketFactory)
        .dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                if (hostname == url.host && dnsConfig.bootstrapIps.isNotEmpty()) {
                    return dnsConfig.bootstrapIps.map { InetAddress.getByName(it) }
                }
                return Dns.SYSTEM.lookup(hostname)
            }
        })
        .build()

    /** Posts the query; the answer's body is the raw DNS response. */
    fun resolve(query: ByteArray, callback: Callback) {
        val request = Request.Builder()
            .url(url)
            .header("Accept", DNS_MESSAGE)
            .post(query.toRequestBody(DNS_MESSAGE.toMediaType()))
            .build()
        client.newCall(request).enqueue(callback)
    }

    fun close() {
        client.dispatcher.cancelAll()
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
    }

    companion object {
        private const val DNS_MESSAGE = "application/dns-message"
    }
}
