/*
 * Holds the five arguments of the bookmark edit screen and moves them through an Android Parcel:
 * writeToParcel writes them and CREATOR reads them back in the same fixed order, with booleans
 * sent as ints 1 or 0. Equality, hashing and the text form cover the same five fields, so two
 * instances with equal fields compare equal and hash alike.
 */
package app.listeners

class BookmarkEditFragmentArgs(
    val bookmarkId: String?,
    val isFolder: Boolean,
    val canChooseFolder: Boolean,
    val canInsertAtFirst: Boolean,
    val caller: Int
) : android.os.Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkEditFragmentArgs) return false
        // Fields are compared in declaration order, and the first one that differs decides false;
        // a null bookmarkId equals only another null.
        return if (this.bookmarkId != other.bookmarkId) false
        else if (this.isFolder != other.isFolder) false
        else if (this.canChooseFolder != other.canChooseFolder) false
        else if (this.canInsertAtFirst != other.canInsertAtFirst) false
        else this.caller == other.caller
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String gives 0. Example: null id, isFolder true, other flags
        // false and caller 2 give 0, then 31, 961, 961, and finally 961*31+2 = 29793.
        var result = this.bookmarkId.hashCode()
        result = result * 31
        val item = if (this.isFolder) 1 else 0
        result = (result + item) * 31
        val item0 = if (this.canChooseFolder) 1 else 0
        result = (result + item0) * 31
        val item1 = if (this.canInsertAtFirst) 1 else 0
        result = result + item1
        result = result * 31 + this.caller
        return result
    }

    override fun toString(): String {
        var result = ""
        result += "BookmarkEditFragmentArgs(bookmarkId=" + this.bookmarkId + ", "
        result = result + "isFolder=" + this.isFolder + ", "
        result = result + "canChooseFolder=" + this.canChooseFolder + ", "
        result = result + "canInsertAtFirst=" + this.canInsertAtFirst + ", "
        result = result + "caller=" + this.caller + ")"
        return result
    }

    /**
     * The write order must match createFromParcel exactly, since a Parcel is read back by
     * position.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(this.bookmarkId)
        dest.writeInt(if (this.isFolder) 1 else 0)
        dest.writeInt(if (this.canChooseFolder) 1 else 0)
        dest.writeInt(if (this.canInsertAtFirst) 1 else 0)
        dest.writeInt(this.caller)
    }

    companion object CREATOR : android.os.Parcelable.Creator<BookmarkEditFragmentArgs> {
        override fun createFromParcel(source: android.os.Parcel): BookmarkEditFragmentArgs {
            val bookmarkId = source.readString()
            val isFolder = source.readInt() != 0
            val canChooseFolder = source.readInt() != 0
            val canInsertAtFirst = source.readInt() != 0
            val caller = source.readInt()
            return BookmarkEditFragmentArgs(bookmarkId, isFolder, canChooseFolder, canInsertAtFirst, caller)
        }

        override fun newArray(size: Int) = arrayOfNulls<BookmarkEditFragmentArgs>(size)
    }
}
