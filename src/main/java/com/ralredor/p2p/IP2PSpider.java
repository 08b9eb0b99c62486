package com.ralredor.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IP2PSpider extends IInterface {
    public void startUp() ;
    public void setTimeout(long ms) ;
    public String crawl(String link) ;
    public void stopPlay(String link) ;
    public void shutDown() ;

    public static abstract class P2PSpiderStub extends Binder implements IP2PSpider {
        public P2PSpiderStub() {
            this.attachInterface(this, "com.ralredor.p2p.IP2PSpider");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ralredor.p2p.IP2PSpider");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ralredor.p2p.IP2PSpider");
                    startUp();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ralredor.p2p.IP2PSpider");
                    setTimeout(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ralredor.p2p.IP2PSpider");
                    String _result = this.crawl(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.ralredor.p2p.IP2PSpider");
                    stopPlay(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.ralredor.p2p.IP2PSpider");
                    shutDown();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
