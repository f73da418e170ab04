/*
 * Client for a bound remote service. The base client connects with the start action and descriptor
 * given here, then passes the returned binder to createServiceInterface, and getService casts the
 * result of getRemoteService to GassService. The version given at construction is reported back
 * unchanged by getServiceVersion.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import common.BaseServiceClient;
import connection.ClientCallbacks;

public final class GassServiceClient extends BaseServiceClient
{
    public final int version;
    
    public GassServiceClient(final Context context, final Looper looper, final ClientCallbacks.ConnectionCallback connectionCallback, final ClientCallbacks.FailureCallback failureCallback, final int version) {
        // The fixed 116 and both callbacks go straight to the base client; only the version is
        // kept here.
        super(context, looper, 116, connectionCallback, failureCallback);
        this.version = version;
    }
    
    public final GassService getService() throws DeadObjectException {
        // Declared to throw DeadObjectException; the cast relies on createServiceInterface having
        // returned a GassService or a GassServiceProxy.
        return (GassService)this.getRemoteService();
    }
    
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }
    
    @Override
    public final IInterface createServiceInterface(final IBinder binder) {
        // Without a binder there is no connection, so no interface is built and null is returned.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        // A binder in the same process can return its own local object, which is then used
        // directly; any other binder is wrapped in a GassServiceProxy.
        if (queryLocalInterface instanceof GassService) {
            return (IInterface)queryLocalInterface;
        }
        return (IInterface)new GassServiceProxy(binder);
    }
    
    @Override
    public final int getServiceVersion() {
        return this.version;
    }
    
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }
}
