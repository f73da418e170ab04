/*
 * Defines per-implementation TLS socket handling: checking support, setting hostname and ALPN
 * protocols, and reading the chosen protocol.
 */
package tls

import java.io.EOFException

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

/** Accessors for TLS socket configuration. */
interface SocketAdapter {
  val isAndroid: Boolean

  fun isSupported(socket: SSLSocket): Boolean

  /**
   * Implementations may throw EOFException while configuring.
   */
  @Throws(EOFException::class)
  fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  )

  fun getSelectedProtocol(socket: SSLSocket): String?
}
