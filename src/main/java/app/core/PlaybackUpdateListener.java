/*
 * Binder interface that carries playback callbacks (state, position, errors, indices, playlist
 * pages) between processes. Stub receives transactions and dispatches them to the abstract
 * callbacks, while Proxy2 is handed to callers holding a remote binder and packs each call into a
 * Parcel. Both sides rely on the same descriptor, one transaction code per method (1 state, 2
 * position, 3 error, 4 indices, 5 playlist) and the same argument order, so changing one side
 * alone breaks the other.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import java.util.List;

public interface PlaybackUpdateListener extends IInterface {
    void onIndicesChanged(int[] indices) throws RemoteException;

    void onPlaybackError(int code, PlaybackExceptionDetail playbackExceptionDetail) throws RemoteException;

    void onStateChanged() throws RemoteException;

    void onPlaylistUpdated(List<MediaWrapper> list, boolean first, boolean last) throws RemoteException;

    void onPositionChanged(long position) throws RemoteException;

    public static abstract class Stub extends Binder implements PlaybackUpdateListener {
        /**
         * Interface token that every proxy call writes and that enforceInterface checks; it is
         * also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.music.player.feature.player.interfaces.IPlaybackUpdateListener";

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when it lives in this process
         * and implements the interface. Otherwise returns a new Proxy2 that forwards calls over
         * IPC.
         */
        public static PlaybackUpdateListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PlaybackUpdateListener)) {
                return new Proxy2(iBinder);
            }
            return (PlaybackUpdateListener) queryLocalInterface;
        }

        /**
         * Fallback that proxies use when transact returns false; as a static field it is null
         * until defaultImpl is assigned.
         */
        public static PlaybackUpdateListener getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch checks the interface token before reading and reads arguments in exactly
            // the order the proxy wrote them. It then writes a no-exception marker so the caller's
            // readException returns normally.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onStateChanged();
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onPositionChanged(data.readLong());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface(DESCRIPTOR);
                // The first int is the error code. The second is a presence flag: 0 means a null
                // detail, and any other value means a PlaybackExceptionDetail follows.
                onPlaybackError(data.readInt(), data.readInt() != 0 ? PlaybackExceptionDetail.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface(DESCRIPTOR);
                onIndicesChanged(data.createIntArray());
                reply.writeNoException();
                return true;
            } else if (code == 5) {
                data.enforceInterface(DESCRIPTOR);
                // The playlist is followed by two ints read as booleans for first and last, where
                // nonzero means true.
                onPlaylistUpdated(data.createTypedArrayList(MediaWrapper.CREATOR), data.readInt() != 0, data.readInt() != 0);
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client side of the interface. Each call obtains two Parcels, writes the token and
         * arguments, performs a synchronous transact, and recycles both Parcels in finally even
         * when the call throws.
         */
        private static class Proxy2 implements PlaybackUpdateListener {
            public static PlaybackUpdateListener defaultImpl;
            /**
             * Remote binder that every call transacts on; asBinder also returns it.
             */
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onPositionChanged(long position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(position);
                    // If transact returns false and a default implementation is set, the call is
                    // rerouted to it locally and readException is skipped. Otherwise readException
                    // rethrows any exception the remote side reported.
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPositionChanged(position);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStateChanged();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlaybackError(int code, PlaybackExceptionDetail playbackExceptionDetail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // This 1 or 0 presence flag must match what the Stub reads for code 3.
                    if (playbackExceptionDetail != null) {
                        data.writeInt(1);
                        playbackExceptionDetail.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPlaybackError(code, playbackExceptionDetail);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onIndicesChanged(int[] indices) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeIntArray(indices);
                    if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onIndicesChanged(indices);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlaylistUpdated(List<MediaWrapper> list, boolean first, boolean last) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(list);
                    // Booleans are sent as 1 or 0 ints after the list.
                    data.writeInt(first ? 1 : 0);
                    data.writeInt(last ? 1 : 0);
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPlaylistUpdated(list, first, last);
                        return;
                    }
                    reply.readException();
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
    }
}
