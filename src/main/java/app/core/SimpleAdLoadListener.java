/*
 * Defines a two-method binder callback for ad load results, together with its Stub and Proxy
 * plumbing. A caller holding a remote binder uses Proxy, which writes the interface token and
 * arguments into a parcel and transacts with a fixed code. Stub.onTransact checks the token, reads
 * the arguments in the same order and dispatches to the implementing subclass. asInterface chooses
 * between a local object and a new Proxy. The same descriptor literal is used for attaching,
 * lookup, writing tokens and checking them.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for ad load results and errors; the descriptor string must be identical in
 * Stub, Proxy and the remote peer.
 */
public interface SimpleAdLoadListener extends IInterface {


    void onAdFailedToLoad(int errorCode, String errorMessage) throws RemoteException;

    void onAdLoad(boolean success) throws RemoteException;

    abstract class Stub extends Binder implements SimpleAdLoadListener {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface find this
            // object for same-process callers.
            this.attachInterface(this, "com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
        }

        /**
         * Cast an IBinder object into an com.music.player.feature.main.interfaces.ISimpleAdLoadListener interface,
         * generating a proxy if needed.
         */
        public static SimpleAdLoadListener asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
            // A same-process match is returned as is, so calls reach the implementation directly
            // without parceling.
            if (((iin != null) && (iin instanceof SimpleAdLoadListener))) {
                return ((SimpleAdLoadListener) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answering the system's descriptor query lets a caller confirm which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
                    return true;
                }
                case TRANSACTION_onAdLoad: {
                    // enforceInterface throws SecurityException on a mismatched token. A parcel
                    // meant for another interface is therefore rejected before any argument is
                    // read.
                    data.enforceInterface("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
                    // The boolean travels as an int. Proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    this.onAdLoad(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAdFailedToLoad: {
                    data.enforceInterface("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
                    // Arguments are read in the order Proxy wrote them, int then string. Changing
                    // either side alone would misread the parcel.
                    this.onAdFailedToLoad(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION. Proxy and Stub share these constants, so both
         * sides agree on which code selects which method.
         */
        static final int TRANSACTION_onAdLoad = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onAdFailedToLoad = (IBinder.FIRST_CALL_TRANSACTION + 1);

        private static class Proxy implements SimpleAdLoadListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAdLoad(boolean success) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
                    data.writeInt((success ? 1 : 0));
                    // Flags 0 makes the call synchronous: transact waits until the stub has filled
                    // the reply.
                    boolean _status = this.remote.transact(Stub.TRANSACTION_onAdLoad, data, reply, 0);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is set, does the call run on that
                    // implementation, and the reply is not read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAdLoad(success);
                        return;
                    }
                    // Rethrows on this side any exception the stub recorded in the reply. After
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally. This also covers the early
                    // return and any thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The field is static, so one fallback is shared by every Proxy in the process.
             * getDefaultImpl reads it.
             */
            public static SimpleAdLoadListener defaultImpl;
            @Override
            public void onAdFailedToLoad(int errorCode, String errorMessage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.music.player.feature.main.interfaces.ISimpleAdLoadListener");
                    data.writeInt(errorCode);
                    data.writeString(errorMessage);
                    boolean _status = this.remote.transact(Stub.TRANSACTION_onAdFailedToLoad, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onAdFailedToLoad(errorCode, errorMessage);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static SimpleAdLoadListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
