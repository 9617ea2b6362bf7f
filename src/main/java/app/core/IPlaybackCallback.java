/*
 * Binder IPC interface carrying media changes, state changes and band levels between processes or
 * within one. Stub is the receiving side: onTransact maps codes 1, 2 and 3 to onMediaChanged,
 * onStateChanged and onBandLevels. Proxy is the sending side: it writes the descriptor and
 * arguments into a Parcel and calls transact. asInterface picks between them, and both sides must
 * agree on descriptor, codes and argument order.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.media.MediaWrapper;

public interface IPlaybackCallback extends IInterface {

    public static abstract class Stub extends Binder implements IPlaybackCallback {
        /**
         * Client-side wrapper around a remote binder; with flags 0 each call blocks in transact
         * until a reply comes back.
         */
        private static class Proxy implements IPlaybackCallback {
            /**
             * Fallback used only when transact returns false; while it is null, such calls read
             * the reply instead.
             */
            public static IPlaybackCallback sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public void onMediaChanged(MediaWrapper mediaWrapper) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.music.player.feature.player.interfaces.IPlaybackCallerHelper");
                    // A leading 1 or 0 marks whether a MediaWrapper follows, matching the
                    // readInt() != 0 check in onTransact, so null arrives as null.
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If the call went through or no fallback is set, readException rethrows any
                    // exception the receiver wrote. Only a failed transact with a fallback calls
                    // it locally.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onMediaChanged(mediaWrapper);
                    }
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged(int state, boolean playing, long value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.music.player.feature.player.interfaces.IPlaybackCallerHelper");
                    data.writeInt(state);
                    data.writeInt(playing ? 1 : 0);
                    data.writeLong(value);
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onStateChanged(state, playing, value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBandLevels(int sampleRate, int channelCount, float[] levels) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.music.player.feature.player.interfaces.IPlaybackCallerHelper");
                    data.writeInt(sampleRate);
                    data.writeInt(channelCount);
                    // writeFloatArray writes the length first, so createFloatArray rebuilds the
                    // same size, or null.
                    data.writeFloatArray(levels);
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onBandLevels(sampleRate, channelCount, levels);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * A null binder gives null. A local object registered under this descriptor is returned
         * directly, skipping parcels; anything else gets a new Proxy.
         */
        public static IPlaybackCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.music.player.feature.player.interfaces.IPlaybackCallerHelper");
            if (localInterface == null || !(localInterface instanceof IPlaybackCallback)) {
                return new Proxy(binder);
            }
            return (IPlaybackCallback) localInterface;
        }

        public static IPlaybackCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it.
            attachInterface(this, "com.music.player.feature.player.interfaces.IPlaybackCallerHelper");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.music.player.feature.player.interfaces.IPlaybackCallerHelper";
            if (code == 1) {
                data.enforceInterface(descriptor);
                onMediaChanged(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                onStateChanged(data.readInt(), data.readInt() != 0, data.readLong());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                onBandLevels(data.readInt(), data.readInt(), data.createFloatArray());
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onBandLevels(int sampleRate, int channelCount, float[] levels) throws RemoteException;

    void onMediaChanged(MediaWrapper mediaWrapper) throws RemoteException;

    void onStateChanged(int state, boolean playing, long value) throws RemoteException;
}
