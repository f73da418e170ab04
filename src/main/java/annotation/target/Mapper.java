/*
 * Converts an HttpsVpnManager configuration into a MappedValue.
 */
package annotation.target;

import vpn.HttpsVpnManager;

public interface Mapper {
    MappedValue map(HttpsVpnManager configuration);
}
