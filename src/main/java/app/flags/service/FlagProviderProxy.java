/*
 * Marshals each FlagProvider call into a request parcel, sends it to the remote binder under a
 * fixed code from 1 to 5, and reads one typed value from the reply before recycling it. The write
 * order in each method is the wire format and must match the stub's reads for the same code.
 */
package app.flags.service;

import app.flags.ipc.BooleanParcelUtil;
import app.flags.ipc.FlagProxyBase;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client-side wrapper for a remote FlagProvider binder, created by FlagProviderStub.asInterface.
 * Each call writes what FlagProviderStub reads under the same code: name, default value, type.
 */
public final class FlagProviderProxy extends FlagProxyBase implements FlagProvider {

    FlagProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public void init(IObjectWrapper iObjectWrapper) {
        Parcel data = obtainRequestParcel();
        // A null wrapper is sent as a null binder rather than dereferenced.
        data.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
        // init has no result, so the reply is recycled as soon as its exception header has been
        // checked.
        transactAndReadReply(1, data).recycle();
    }

    @Override
    public boolean getBooleanFlagValue(String name, boolean def, int type) {
        Parcel data = obtainRequestParcel();
        data.writeString(name);
        // Written as an int, 1 for true and 0 for false, which BooleanParcelUtil.readBoolean
        // decodes on the stub side.
        BooleanParcelUtil.writeBoolean(data, def);
        data.writeInt(type);
        // Code 2 selects the boolean branch in FlagProviderStub; the reply returns already past
        // its no-exception header.
        Parcel reply = transactAndReadReply(2, data);
        boolean result = BooleanParcelUtil.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public int getIntFlagValue(String name, int def, int type) {
        Parcel data = obtainRequestParcel();
        data.writeString(name);
        data.writeInt(def);
        data.writeInt(type);
        Parcel reply = transactAndReadReply(3, data);
        int result = reply.readInt();
        // transactAndReadReply hands the reply to the caller, so it has to be recycled here after
        // the read.
        reply.recycle();
        return result;
    }

    @Override
    public long getLongFlagValue(String name, long def, int type) {
        Parcel data = obtainRequestParcel();
        data.writeString(name);
        data.writeLong(def);
        data.writeInt(type);
        Parcel reply = transactAndReadReply(4, data);
        long result = reply.readLong();
        reply.recycle();
        return result;
    }

    @Override
    public String getStringFlagValue(String name, String def, int type) {
        Parcel data = obtainRequestParcel();
        data.writeString(name);
        // Parcel strings may be null, so a null default reaches the stub as null, and a null
        // result comes back the same way.
        data.writeString(def);
        data.writeInt(type);
        Parcel reply = transactAndReadReply(5, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
