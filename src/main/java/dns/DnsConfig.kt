package dns

import android.os.Parcel
import android.os.Parcelable

/**
 * Where the VPN sends DNS queries: a DNS-over-HTTPS endpoint and the plain IPs of its host. It is
 * passed to BrabeVelService as an intent extra, so it is Parcelable.
 */
data class DnsConfig(
    val url: String,
    val bootstrapIps: List<String>,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeStringList(bootstrapIps)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DnsConfig> {
        override fun createFromParcel(parcel: Parcel): DnsConfig = DnsConfig(parcel)

        override fun newArray(size: Int): Array<DnsConfig?> = arrayOfNulls(size)
    }
}
