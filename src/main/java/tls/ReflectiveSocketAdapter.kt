/*
 * Builds on okhttp's AndroidSocketAdapter for a given socket class and passes only that class to
 * the base. Construction may throw NoSuchMethodException.
 */
package tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

import okhttp3.internal.platform.android.AndroidSocketAdapter

class ReflectiveSocketAdapter @Throws(NoSuchMethodException::class) constructor(
  sslSocketClass: Class<in SSLSocket>,
  sslSocketFactoryClass: Class<in SSLSocketFactory>,
  paramClass: Class<*>
) : AndroidSocketAdapter(sslSocketClass) {

  companion object
}
