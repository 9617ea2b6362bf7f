// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): every intent the
// service is started with is a delivered message; it is handed to onMessageReceived on a worker
// thread, one at a time, and the service stops when the queue is empty. An intent with
// ACTION_NEW_TOKEN and a "token" extra goes to onNewToken instead.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.execute(() -> {
            try {
                if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    onNewToken(intent.getStringExtra("token"));
                } else if (intent != null) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
