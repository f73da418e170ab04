/*
 * Binder client stub that sends a Bundle in a transaction with code 1 and reads a Bundle back from
 * the reply.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import shared.BaseBinderProxy;

public final class InstallReferrerProxy extends BaseBinderProxy implements InstallReferrerService {
    public InstallReferrerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 4);
    }

    @Override
    public final Bundle getInstallReferrer(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        // The reply parcel is recycled only after the Bundle has been read out of it. Recycling it
        // earlier would hand the parcel back before its data was read.
        Parcel reply = transactCall(1, parcel);
        Bundle bundle2 = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
    }
}
