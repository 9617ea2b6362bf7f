/*
 * Hands each received intent to MediaPlayerProxy.forwardMediaScannerIntent through a ThreadPools
 * background task. A RemoteException from the forward is printed and dropped, and the receiver
 * does no scanning itself.
 */
package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.core.MediaPlayerProxy;
import app.core.ThreadPools;

public class MediaScannerReceiverBridge extends BroadcastReceiver {
    private static void forwardIntent(Intent intent) {
        try {
            MediaPlayerProxy.forwardMediaScannerIntent(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadPools.postToBackground(() -> forwardIntent(intent));
    }
}
