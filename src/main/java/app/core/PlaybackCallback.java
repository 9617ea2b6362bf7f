package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one method, onResult, carried as transaction 1. The stub receives that
 * transaction and runs onResult locally. asInterface gives callers either the local stub, when the
 * binder lives in the same process, or a proxy that marshals the call across the binder. Both
 * sides use the same descriptor string as the interface token.
 */
public interface PlaybackCallback extends IInterface {
    void onResult() throws RemoteException;

    abstract class PlaybackCallbackStub extends Binder implements PlaybackCallback {
        public static PlaybackCallback asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null)
                return null;

            // queryLocalInterface finds the object registered by attachInterface in the stub
            // constructor, so callers in the same process skip marshalling.
            IInterface iInterface = iBinder.queryLocalInterface("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
            return (iInterface != null && iInterface instanceof PlaybackCallback)
                    ? (PlaybackCallback) iInterface
                    : new PlaybackCallbackProxy(iBinder);
        }

        public PlaybackCallbackStub() {
            attachInterface(this, "com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the single method. IBinder.INTERFACE_TRANSACTION is answered with the
            // descriptor string.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
                return true;
            }
            // Checks the token that the proxy wrote with writeInterfaceToken before onResult runs.
            data.enforceInterface("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
            onResult();
            reply.writeNoException();
            return true;
        }

        public static PlaybackCallback getDefaultImpl() {
            return PlaybackCallbackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class PlaybackCallbackProxy implements PlaybackCallback {
            /**
             * Shared by every proxy and null until assigned. While it is null, a false result from
             * transact still goes to readException.
             */
            public static PlaybackCallback defaultImpl;
            private IBinder remote;

            PlaybackCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, since the stub's enforceInterface reads it before
                    // anything else.
                    data.writeInterfaceToken("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
                    // The fallback runs only when the remote transact returns false and a default
                    // is set. Otherwise readException rethrows any exception the stub wrote.
                    if (remote.transact(1, data, reply, 0) || PlaybackCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        PlaybackCallbackStub.getDefaultImpl().onResult();
                    }
                } finally {
                    // The finally block recycles both parcels even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
