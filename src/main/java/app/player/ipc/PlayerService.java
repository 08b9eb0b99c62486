/*
 * Defines the player control calls and a Binder stub that receives them from another process.
 * onTransact reads the transaction code, checks the interface token, unpacks arguments from the
 * request Parcel, calls the matching abstract method on the subclass and writes a reply. Listener
 * arguments arrive as binders and become MediaListener objects through
 * MediaListenerStub.asInterface. A subclass supplies the ten methods, and the caller must write
 * DESCRIPTOR first, then the arguments in the order they are read here.
 */
package app.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public interface PlayerService extends IInterface {
    abstract class PlayerServiceStub extends Binder implements PlayerService {

        /**
         * Interface token that every request must begin with and that INTERFACE_TRANSACTION
         * returns; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com" + ".xinjing." + "player" + ".IMediaBinder";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so setSurface is 1 and
         * addListener is 10. The caller must send the same numbers, since dispatch is by code, not
         * by name.
         */
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_resume = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setSurface = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public PlayerServiceStub() {
            // Registers this object under DESCRIPTOR so that same-process lookups through
            // queryLocalInterface return it directly instead of going through a transaction.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query without an interface-token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setSurface: {
                    // Throws SecurityException when the caller's leading token differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Surface _arg0;
                    // A leading int marks presence: 0 means a null Surface, and any other value
                    // means a parceled Surface follows.
                    if (data.readInt() != 0) {
                        _arg0 = Surface.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.setSurface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0;
                    _arg0 = data.readFloat();
                    this.setVolume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getState();
                    // The exception header is written first because the caller reads it before the
                    // int result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    MediaListener _arg0;
                    // A null binder yields a null listener, and a same-process binder is returned
                    // as is.
                    _arg0 = MediaListener.MediaListenerStub.asInterface(data.readStrongBinder());
                    this.removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    MediaListener _arg0;
                    _arg0 = MediaListener.MediaListenerStub.asInterface(data.readStrongBinder());
                    this.addListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void setSurface(Surface surface);

    void setVolume(float volume);

    int getState();

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    void removeListener(MediaListener listener);

    void addListener(MediaListener listener);
}
