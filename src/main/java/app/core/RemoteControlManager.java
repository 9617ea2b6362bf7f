/*
 * Keeps at most one RemoteControlClientReceiver registered, in a lazily created singleton. Each
 * register call first unregisters the previous receiver from the context stored at its
 * registration. It then registers a new receiver for the play, pause, like, next, previous and
 * stop actions. The receiver, its context and the iN flag are set together and cleared together.
 * Calls with a null context do nothing.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;

import com.music.player.receiver.RemoteControlClientReceiver;

public class RemoteControlManager {
    private static RemoteControlManager _instance = null;
    private RemoteControlClientReceiver mRemoteControlClientReceiver;
    private Context mReceiverContext;
    private boolean iN = false;
    
    private RemoteControlManager() {
    }
    
    /**
     * Creation is guarded by the class lock, so concurrent first calls build only one instance.
     */
    public static RemoteControlManager getInstance() {
        synchronized (RemoteControlManager.class) {
            if( _instance == null ) {
                _instance = new RemoteControlManager();
            }
        }
        return _instance;
    }
    
    private void registerReceiver( Context context, PlaybackCallbacks callbacks) {
        // Uses the stored context, because a receiver must be unregistered from the context it was
        // registered with. On the first call the guard sees no receiver, so a null stored context
        // is never used.
        unregisterReceiver( mReceiverContext );
        mRemoteControlClientReceiver = new RemoteControlClientReceiver( callbacks);
        IntentFilter iF = new IntentFilter();
        // The highest priority, so this receiver comes first for ordered broadcasts.
        iF.setPriority( Integer.MAX_VALUE );
        iF.addAction( ActionConstants.PLAY );
        iF.addAction( ActionConstants.PLAY_PAUSE );
        iF.addAction( ActionConstants.LIKE );
        iF.addAction( ActionConstants.PAUSE );
        iF.addAction( ActionConstants.NEXT );
        iF.addAction( ActionConstants.PREVIOUS );
        iF.addAction( ActionConstants.STOP );
        // The stored context and flag are set only after registerReceiver returns; if registration
        // throws, the previous state stays cleared.
        context.registerReceiver( mRemoteControlClientReceiver, iF );
        mReceiverContext = context;
        iN = true;
    }
    
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver not registered
     * there, so the context must be the one used at registration.
     */
    private void unregisterReceiver( final Context context ) {
        if( mRemoteControlClientReceiver != null && iN ) {
            context.unregisterReceiver( mRemoteControlClientReceiver );
            mRemoteControlClientReceiver = null;
            mReceiverContext = null;
            iN = false;
        }
    }
    
    public void register( Context context, PlaybackCallbacks callbacks) {
        if( context == null ) {
            return;
        }
        registerReceiver( context, callbacks);
    }
    
    /**
     * The caller's context is used directly; it must be the same one passed to register, or the
     * platform call throws.
     */
    public void unregister( Context context ) {
        if( context == null ) {
            return;
        }
        unregisterReceiver( context );
    }
}
