/*
 * Binder IPC contract for the Custom Tabs service, identified by the descriptor string written and
 * checked on every call. Stub is the receiving side: onTransact checks the token, reads the
 * arguments in a fixed order, calls the abstract method, then writes a no-exception header and the
 * result. Proxy is the calling side: it writes the token and arguments into pooled Parcels,
 * transacts synchronously, reads back the header and result, and recycles both parcels. Both sides
 * must agree on the transaction codes at the end of Stub and on the order and encoding of every
 * argument.
 */
package customtabs.service;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import java.util.List;

/**
 * Binder interface between client and the service.
 */
public interface ICustomTabsService extends IInterface {
    /**
     * Stub sends the boolean result back as an int, 1 for true and 0 for false.
     */
    boolean warmup(long flags) throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras,
                         List<Bundle> otherLikelyBundles);

    Bundle extraCommand(String commandName, Bundle args);

    boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle);

    boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri uri);

    /**
     * The result goes back as a plain int, not a boolean.
     */
    int postMessage(ICustomTabsCallback callback, String message, Bundle extras);

    boolean validateRelationship(ICustomTabsCallback callback, int parseInt, Uri uri, Bundle bundle);

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ICustomTabsService {
        /**
         * Zero serves two roles: as transact flags it makes a synchronous call, and as a parcel
         * marker it means a nullable Parcelable was absent.
         */
        public static final int NO_FLAGS = 0;

        public Stub() {
            // Registers this object under the descriptor so an in-process query for that interface
            // returns it directly instead of a proxy.
            attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                                  android.os.Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.ICustomTabsService");
                    return true;
                }
                case TRANSACTION_warmup: {
                    // Reads the token and throws SecurityException when it does not match the
                    // descriptor.
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    long _arg0 = data.readLong();
                    boolean _result = warmup(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_newSession: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    // Turns the received binder into a callback interface object.
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = newSession(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_mayLaunchUrl: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri _arg1;
                    // Nullable Parcelables come as an int marker followed by the payload only when
                    // the marker is non-zero; a caller sends 1 and then the Uri, or just 0 for
                    // null.
                    if (0 != data.readInt()) {
                        _arg1 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _arg2;
                    if (data.readInt() != NO_FLAGS) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // Reads a length-prefixed list of Bundles; the length prefix alone decides how
                    // many are read.
                    List<Bundle> _arg3 = data.createTypedArrayList(Bundle.CREATOR);
                    boolean _result = mayLaunchUrl(_arg0, _arg1,
                            _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_extraCommand: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    if (data.readInt() != NO_FLAGS) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _result = extraCommand(_arg0, _arg1);
                    reply.writeNoException();
                    // The return value uses the same marker scheme as arguments: 1 then the
                    // Bundle, or 0 for null.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag tells the Bundle it is being written as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(NO_FLAGS);
                    }
                    return true;
                }
                case TRANSACTION_updateVisuals: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle _arg1;
                    if (data.readInt() != NO_FLAGS) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = updateVisuals(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_requestPostMessageChannel: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = requestPostMessageChannel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_postMessage: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();
                    Bundle _arg2;
                    if (data.readInt() != NO_FLAGS) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    int _result = postMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_validateRelationship: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    ICustomTabsCallback _arg0;
                    _arg0 = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    // The relation int is read before the optional Uri and Bundle, so the sender
                    // must write in that order.
                    _arg1 = data.readInt();
                    Uri _arg2;
                    if (data.readInt() != NO_FLAGS) {
                        _arg2 = Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    Bundle _arg3;
                    if (data.readInt() != NO_FLAGS) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    boolean _result = validateRelationship(_arg0, _arg1, _arg2,
                            _arg3);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
            }
            // Codes not listed fall back to Binder.onTransact, which handles the platform's own
            // codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Forwards calls to a remote service binder; only warmup and newSession are sent across.
         */
        public static class Proxy implements ICustomTabsService {
            /**
             * Binder of the service; every marshalled call goes through its transact.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // NO_FLAGS makes the call block until the service has written its reply.
                    remote.transact(Stub.TRANSACTION_warmup, data, reply, NO_FLAGS);
                    // Rethrows an exception the service wrote in place of the no-exception header,
                    // before the result is read.
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast accepts only a Stub callback; any other implementation throws
                    // ClassCastException here.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    remote.transact(Stub.TRANSACTION_newSession, data, reply, NO_FLAGS);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras,
                                        List<Bundle> otherLikelyBundles) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle args) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri uri) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean validateRelationship(ICustomTabsCallback callback,
                                                int relation,
                                                Uri originAsUri,
                                                Bundle extras) {
                // Not marshalled; calling it through Proxy always throws.
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so warmup is 2 and
         * validateRelationship is 9; Proxy and onTransact both rely on these values.
         */
        private static final int TRANSACTION_warmup = (IBinder.FIRST_CALL_TRANSACTION + 1);

        private static final int TRANSACTION_newSession = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private static final int TRANSACTION_mayLaunchUrl = (IBinder.FIRST_CALL_TRANSACTION + 3);

        private static final int TRANSACTION_extraCommand = (IBinder.FIRST_CALL_TRANSACTION + 4);

        private static final int TRANSACTION_updateVisuals = (IBinder.FIRST_CALL_TRANSACTION + 5);

        private static final int TRANSACTION_requestPostMessageChannel =
                (IBinder.FIRST_CALL_TRANSACTION + 6);

        private static final int TRANSACTION_postMessage = (IBinder.FIRST_CALL_TRANSACTION + 7);

        private static final int TRANSACTION_validateRelationship =
                (IBinder.FIRST_CALL_TRANSACTION + 8);
    }
}
