package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PlaybackCallback extends IInterface {
    void onPlaybackEvent() throws RemoteException;

    abstract class PlaybackCallbackStub extends Binder implements PlaybackCallback {
        public static PlaybackCallback asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;

            // A caller in the same process gets the local object directly. Otherwise calls go
            // through a proxy over the binder.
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
            // Code 1 is the single method. 1598968902 is IBinder.INTERFACE_TRANSACTION, which is
            // answered with the descriptor string.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
                return true;
            }
            // Rejects parcels that were not written with this interface token before the method
            // runs.
            data.enforceInterface("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
            onPlaybackEvent();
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
            public static PlaybackCallback defaultImpl;
            private IBinder remote;

            PlaybackCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void onPlaybackEvent() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.music.player.feature.player.interfaces.IPlaybackRemoteCallback");
                    // If the remote does not handle the call and a default implementation is set,
                    // that implementation runs locally. Otherwise any remote exception is
                    // rethrown.
                    if (remote.transact(1, obtain, obtain2, 0) || PlaybackCallbackStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        PlaybackCallbackStub.getDefaultImpl().onPlaybackEvent();
                    }
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
