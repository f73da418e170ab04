/*
 * Rebuilds UnitInfo objects from a Parcel and allocates UnitInfo arrays of the requested size, as
 * Parcelable.Creator requires.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnitParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UnitInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UnitInfo[size];
    }
}
