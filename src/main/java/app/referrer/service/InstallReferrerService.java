/*
 * Defines one Binder call that sends a Bundle of arguments and gets a Bundle back.
 * Stub.asInterface returns an in-process implementation when the binder has one; otherwise it
 * wraps the binder in Proxy, which encodes the call with ParcelUtil and sends it through
 * RemoteProxyBase.
 */
package app.referrer.service;

import app.referrer.ipc.InterfaceBase;
import app.referrer.ipc.ParcelUtil;
import app.referrer.ipc.RemoteProxyBase;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client interface to the install referrer service.
 */
public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle args) throws RemoteException;

    abstract class Stub extends InterfaceBase implements InstallReferrerService {

        /**
         * A null binder gives null; any other binder gives a non-null service.
         */
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return iInterface instanceof InstallReferrerService
                        ? (InstallReferrerService) iInterface
                        : new InstallReferrerService.Stub.Proxy(binder);
            }
        }

        public static class Proxy extends RemoteProxyBase implements InstallReferrerService {

            Proxy(IBinder remote) {
                super(remote);
            }

            @Override public final Bundle getInstallReferrer(Bundle args) throws RemoteException {
                Parcel data = this.obtainRequestParcel();
                // args must not be null, since writeParcelable writes a presence flag of 1 and
                // then calls writeToParcel on it.
                ParcelUtil.writeParcelable(data, args);
                Parcel reply = this.transactAndReadReply(data);
                // A leading int of 0 in the reply yields a null Bundle; otherwise Bundle.CREATOR
                // reads the rest of the reply.
                Bundle result = ParcelUtil.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
