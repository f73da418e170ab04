/*
 * Category record read from JSON, with onOff bound to the "onoff" key, that can be passed between
 * Android components as a Parcelable.
 */
package ai.syrania.browser.android.services.apiservice.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val id: Int, 
    val name: String, 
    val rank: Int,
    @Json(name = "onoff") val onOff: Boolean
) : Parcelable {

    /**
     * Fields are written in declaration order, and the Boolean is stored as the Int 1 or 0;
     * createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(rank)
        parcel.writeInt(if (onOff) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        /**
         * Reads the Int written for onOff back as a Boolean, so any nonzero value becomes true.
         */
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }


}
