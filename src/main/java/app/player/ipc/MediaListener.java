/*
 * Binder interface for a player callback that declares no calls of its own; asInterface turns a
 * received binder into a MediaListener.
 */
package app.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MediaListener extends IInterface {
    abstract class MediaListenerStub extends Binder implements MediaListener {
        public static MediaListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the same-process object when the binder holds one registered under
            // DESCRIPTOR. Otherwise the binder is wrapped in a Proxy that only hands it back
            // through asBinder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MediaListener))) {
                return ((MediaListener) iin);
            }
            return new MediaListenerStub.Proxy(obj);
        }

        private static class Proxy implements MediaListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }
        }

        private static final String DESCRIPTOR = "com"
                + ".xinjing."
                + "player"
                + ".IMediaListener";
    }
}
