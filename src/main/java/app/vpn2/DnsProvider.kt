/*
 * Picks which of the two preset DNS configurations VpnController uses.
 */
package app.vpn2

enum class DnsProvider {
  CLOUDFLARE,
  GOOGLE;
}
