/*
 * Defines a Binder interface through which a service reports its port, open state, named
 * properties, version and info, together with both ends of the call. Stub.asInterface gives
 * callers either the in-process Stub itself or a Proxy2 wrapping a remote IBinder. Proxy2 writes
 * the interface token and any argument into a Parcel and calls transact with one of the Stub
 * transaction codes. Stub.onTransact checks the token, calls the matching method on the service
 * implementation, and writes a no-exception marker followed by the result. Both ends must agree on
 * the code numbers and on the order and types of the values written and read.
 */
package com.lansario.scloud;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定义给外部调用的接口
 */
public interface ISceBinder extends IInterface {
    /**
     * 获取Service本机端口
     */
    long getPort() throws RemoteException;

    /**
     * 检查Service是否已完全启动
     */
    boolean isOpen() throws RemoteException;

    /**
     * 获取Service的指定属性内容
     *
     * @param name 属性名称
     * @return String 属性内容
     */
    String getProperty(String name);

    /**
     * 获取Service版本号
     *
     * @return int 版本号
     */
    int getVersion();

    /**
     * 获取Service自身信息
     *
     * @return String 自身信息
     */
    String getInfo();

    /**
     * Base class that a service extends to implement the methods; the Binder framework delivers
     * incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements ISceBinder {
        /**
         * Transaction codes shared by Stub and Proxy2; changing one value changes the protocol for
         * both ends, so a client built with other numbers would call the wrong method.
         */
        static final int TRANSACTION_getInfo = 1;
        static final int TRANSACTION_getPort = 2;
        static final int TRANSACTION_isOpen = 3;
        static final int TRANSACTION_getProperty = 4;
        static final int TRANSACTION_getVersion = 5;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // within the same process, so asInterface skips marshalling there.
            this.attachInterface(this, "com.lansario.scloud.ISceBinder");
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process,
         * and otherwise a new Proxy2 that marshals each call through transact.
         */
        public static ISceBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.lansario.scloud.ISceBinder");
                if (iin != null && iin instanceof ISceBinder) {
                    return (ISceBinder) iin;
                } else {
                    return new Proxy2(binder);
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled case first calls enforceInterface, which reads and checks the token Proxy2
         * writes. It then writes the no-exception header that Proxy2's readException consumes
         * before the result, and returns true to mark the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int result;
            switch (code) {
                case TRANSACTION_getInfo: {
                    data.enforceInterface("com.lansario.scloud.ISceBinder");
                    String info = this.getInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface("com.lansario.scloud.ISceBinder");
                    result = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getProperty: {
                    data.enforceInterface("com.lansario.scloud.ISceBinder");
                    // Reads the name in the same position Proxy2.getProperty wrote it, right after
                    // the token.
                    String name = data.readString();
                    String property = this.getProperty(name);
                    reply.writeNoException();
                    reply.writeString(property);
                    return true;
                }
                case TRANSACTION_isOpen: {
                    data.enforceInterface("com.lansario.scloud.ISceBinder");
                    boolean opened = this.isOpen();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false; Proxy2.isOpen turns
                    // any nonzero value back into true.
                    reply.writeInt(opened ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPort: {
                    data.enforceInterface("com.lansario.scloud.ISceBinder");
                    long port = this.getPort();
                    reply.writeNoException();
                    reply.writeLong(port);
                    return true;
                }
                // Descriptor query from the Binder framework, answered without a token check
                // because such queries carry no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.lansario.scloud.ISceBinder");
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the service runs in another process; it holds only the remote
         * IBinder.
         */
        private static class Proxy2 implements ISceBinder {
            private IBinder remoteBinder;

            Proxy2(IBinder remote) {
                this.remoteBinder = remote;
            }

            // 获取接口实例
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            // 获取本机端口
            @Override
            public long getPort() throws RemoteException {
                // Parcels come from a pool and are recycled in the finally block even when
                // transact or readException throws. A RemoteException from the transaction, or one
                // the service wrote into the reply, propagates to the caller.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.lansario.scloud.ISceBinder");
                    this.remoteBinder.transact(Stub.TRANSACTION_getPort, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            // 是否已完全初始化
            @Override
            public boolean isOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.lansario.scloud.ISceBinder");
                    this.remoteBinder.transact(Stub.TRANSACTION_isOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // 获取指定属性内容，远程调用失败时返回null
            @Override
            public String getProperty(String name) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result = null;
                try {
                    _data.writeInterfaceToken("com.lansario.scloud.ISceBinder");
                    _data.writeString(name);
                    this.remoteBinder.transact(Stub.TRANSACTION_getProperty, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } catch (RemoteException e) {
                    _result = null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // 获取版本号，远程调用失败时返回0
            @Override
            public int getVersion() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result = 0;
                try {
                    _data.writeInterfaceToken("com.lansario.scloud.ISceBinder");
                    this.remoteBinder.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } catch (RemoteException e) {
                    _result = 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // 获取自身信息，远程调用失败时返回null
            @Override
            public String getInfo() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result = null;
                try {
                    _data.writeInterfaceToken("com.lansario.scloud.ISceBinder");
                    this.remoteBinder.transact(Stub.TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } catch (RemoteException e) {
                    _result = null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
