/*
 * Configures TLS on Conscrypt-backed sockets: SNI hostname, session tickets and the ALPN protocol
 * list. It also reads back the negotiated ALPN protocol, and any other socket is left unchanged.
 */
package tls

import javax.net.ssl.SSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform

import org.conscrypt.Conscrypt

import okhttp3.internal.platform.Platform

object ConscryptSocketAdapter : SocketAdapter {

  override val isAndroid: Boolean
    get() = ConscryptPlatform.isSupported

  override fun isSupported(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (!isSupported(sslSocket)) return

    // Without a hostname, neither SNI nor session tickets are set, but ALPN is still configured.
    if (hostname != null) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setHostname(sslSocket, hostname)
    }

    // Converts the protocols to their ALPN wire names.
    Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Non-Conscrypt sockets report no selected protocol.
    return when {
      isSupported(socket) -> Conscrypt.getApplicationProtocol(socket)
      else -> null
    }
  }
}
