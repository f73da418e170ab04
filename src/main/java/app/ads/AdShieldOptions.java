/*
 * Holds three immutable option values behind the AdShieldOptionsBase getters and gives them value
 * semantics. equals compares against any AdShieldOptionsBase through its getters, hashCode mixes
 * the same three values, and toString prints them.
 */
package app.ads;

import text.Strings;

public final class AdShieldOptions extends AdShieldOptionsBase {
    public final String clientVersion;
    public final boolean shouldGetAdvertisingId;
    public final boolean isGooglePlayServicesAvailable;

    /**
     * clientVersion must be non-null, because equals and hashCode call methods on it.
     */
    public AdShieldOptions(
            String clientVersion,
            boolean shouldGetAdvertisingId,
            boolean isGooglePlayServicesAvailable,
            Preconditions nohup) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }

    @Override
    public final String getClientVersion() {
        return clientVersion;
    }

    @Override
    public final boolean shouldGetAdvertisingId() {
        return shouldGetAdvertisingId;
    }

    @Override
    public final boolean isGooglePlayServicesAvailable() {
        return isGooglePlayServicesAvailable;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepting any AdShieldOptionsBase, not only this class, lets options from another
        // implementation compare equal when all three getter values match.
        if (obj instanceof AdShieldOptionsBase) {
            AdShieldOptionsBase that = (AdShieldOptionsBase) obj;
            return this.clientVersion.equals(that.getClientVersion())
                    && this.shouldGetAdvertisingId == that.shouldGetAdvertisingId()
                    && this.isGooglePlayServicesAvailable == that.isGooglePlayServicesAvailable();
        }
        return false;
    }

    public int hashCode() {
        // Multiplies by 1000003 and then xors once per field; 1231 and 1237 are the values
        // Boolean.hashCode uses for true and false. For a version of "a" (hash 97), the first xor
        // gives 1000003 ^ 97 = 999970, and later multiplications wrap in int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= this.clientVersion.hashCode();
        h *= 1000003;
        h ^= this.shouldGetAdvertisingId ? 1231 : 1237;
        h *= 1000003;
        h ^= this.isGooglePlayServicesAvailable ? 1231 : 1237;
        return h;
    }

    public String toString() {
        String version = this.clientVersion;
        boolean getAdvertisingId = this.shouldGetAdvertisingId;
        boolean playServicesAvailable = this.isGooglePlayServicesAvailable;
        return new StringBuilder(
                Strings.capacity(version, 99)).append("AdShield2Options{clientVersion=").append(version)
                .append(", shouldGetAdvertisingId=")
                .append(getAdvertisingId)
                .append(", isGooglePlayServicesAvailable=")
                .append(playServicesAvailable)
                .append("}")
                .toString();
    }
}
