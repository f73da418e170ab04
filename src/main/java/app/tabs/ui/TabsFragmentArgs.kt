package app.tabs.ui

import android.os.Parcel
import android.os.Parcelable
import app.browser.tab.SessionType

/**
 * Arguments of the tabs screen: the session whose tabs are listed first, and the tab the screen
 * was opened from (scrolled to, and reopened on back), if any.
 */
data class TabsFragmentArgs(
    val initialSessionType: SessionType,
    val focusedTabId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initialSessionType.name)
        parcel.writeString(focusedTabId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TabsFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): TabsFragmentArgs =
            TabsFragmentArgs(SessionType.valueOf(parcel.readString()!!), parcel.readString())

        override fun newArray(size: Int): Array<TabsFragmentArgs?> = arrayOfNulls(size)
    }
}
