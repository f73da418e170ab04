package app.browser.observers

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments of a browser tab fragment, passed under "mvrx:arg": the id of the tab it shows.
 */
data class BrowserTabFragmentArgs(
    val tabId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BrowserTabFragmentArgs> {
        override fun createFromParcel(parcel: Parcel) = BrowserTabFragmentArgs(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BrowserTabFragmentArgs>(size)
    }

    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tabId)
    }
}
