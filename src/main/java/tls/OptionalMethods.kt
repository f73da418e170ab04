/*
 * Holds three reflected socket Method handles, any of which may be null.
 */
package tls

import java.lang.reflect.Method

class OptionalMethods(
  val setHostnameMethod: Method?,
  val setUseSessionTicketsMethod: Method?,
  val getAlpnSelectedProtocol: Method?
) {
  companion object
}
