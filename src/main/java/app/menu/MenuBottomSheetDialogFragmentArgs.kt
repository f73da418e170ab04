/*
 * Carries a single flag, whether the menu came from the home feed, as an Android Parcelable.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable

data class MenuBottomSheetDialogFragmentArgs(val fromHomeFeed: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MenuBottomSheetDialogFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): MenuBottomSheetDialogFragmentArgs {
            // Any nonzero int reads as true, and the read order must match the write in
            // writeToParcel.
            return MenuBottomSheetDialogFragmentArgs(parcel.readInt() != 0)
        }
        override fun newArray(size: Int): Array<MenuBottomSheetDialogFragmentArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 or 0, matching the nonzero check in createFromParcel.
        out.writeInt(if (fromHomeFeed) 1 else 0)
    }
}
