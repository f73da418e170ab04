/*
 * Packs a tab id, an optional category id (-1 means none) and a first-tab flag into a Parcel,
 * writing the Boolean as an Int 1 or 0.
 */
package ai.syrania.browser.android.ui.homefeed

import android.os.Parcel
import android.os.Parcelable

data class BaseHomeFeedCompatFragmentArgs(
    var tabId: String,
    var categoryId: Int = -1,
    var isFirstTab: Boolean = true
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BaseHomeFeedCompatFragmentArgs> {
        override fun createFromParcel(parcel: Parcel) = BaseHomeFeedCompatFragmentArgs(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BaseHomeFeedCompatFragmentArgs>(size)
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and throws if the tab id string is
     * null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tabId)
        out.writeInt(categoryId)
        out.writeInt(if (isFirstTab) 1 else 0)
    }
}
