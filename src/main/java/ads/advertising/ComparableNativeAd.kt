/*
 * Wraps a NativeAd with a random instance id and its creation time. Equality needs the same id and
 * the same ad, while hashing uses the id alone, so equal objects always hash equally.
 */
package ads.advertising

import com.google.android.gms.ads.nativead.NativeAd
import java.util.UUID

class ComparableNativeAd(val ad: NativeAd) {
    val instanceId: String = UUID.randomUUID().toString()
    val createdAt = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (other !is ComparableNativeAd) return false
        with(other) { return instanceId == this@ComparableNativeAd.instanceId && ad == this@ComparableNativeAd.ad }
    }

    override fun hashCode(): Int {
        return instanceId.hashCode() * 63
    }

    override fun toString(): String {
        return "ad:$instanceId"
    }
}
