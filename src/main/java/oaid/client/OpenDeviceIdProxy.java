/*
 * Adapts a bound identifier service for the o0O0o.OooO0O0_2 contract. OooO0O0 turns the service
 * binder into the service interface. OooO00o then makes two raw binder transactions on it and
 * returns both answers as a Pair of string and Boolean.
 */
package oaid.client;

import oaid.sdk.service.aidl.OpenDeviceIdentifierService;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.bytedance.bdtracker.o0O0o;

public class OpenDeviceIdProxy implements o0O0o.OooO0O0_2 {

    /**
     * The client argument is not stored or used.
     */
    public OpenDeviceIdProxy(OpenDeviceIdClient client) {
    }

    @Override
    public Object OooO0O0(IBinder iBinder) {
        return OpenDeviceIdentifierService.Stub.asInterface(iBinder);
    }

    // Reads the identifier string (code 1) and a boolean flag (code 2) from the remote service.
    @Override
    public Object OooO00o(Object obj) throws RemoteException {
        OpenDeviceIdentifierService service = (OpenDeviceIdentifierService) obj;
        // A null service gives a null result instead of a Pair.
        if (service == null) {
            return null;
        }
        // The cast succeeds only when the object is the generated Proxy; any other implementation
        // throws ClassCastException.
        OpenDeviceIdentifierService.Stub.Proxy proxy = (OpenDeviceIdentifierService.Stub.Proxy) service;
        String str;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token is written first because the receiving stub checks it before
            // handling the call.
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side reported, before the reply is
            // read.
            reply.readException();
            str = reply.readString();
        } finally {
            // The finally block recycles both parcels even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
        Boolean bool;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(2, data, reply, 0);
            reply.readException();
            boolean flag = false;
            // The boolean comes back as an int, and any non-zero value means true.
            if (reply.readInt() != 0) {
                flag = true;
            }
            bool = Boolean.valueOf(flag);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return new Pair<>(str, bool);
    }
}
