package com.music.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.music.player.feature.scan.MediaScanner;

import java.io.File;

import app.core.Analytics;
import app.core.AppLog;
import app.core.CoverLoader;
import app.core.MediaScanConfig;
import app.core.ReceiverGuard;
import app.core.ScanTracker;

/**
 * Handles Media Scanner events and perform a scan of the media store.
 */
public class MediaScannerReceiver extends BroadcastReceiver {

    private static final String TAG = "MediaScannerReceiver";

    public static void handleReceive(Context context, Intent intent) {
        AppLog.logDebug(TAG, "onReceive() intent = "+(intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : "null"));
        if (intent == null) {
            return;
        }
        if (ReceiverGuard.isBlocked(context)) {
            return;
        }

        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
            //  nothing to do
        } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
            // The receiver's simple class name is passed as the tag for the scan's source.
            MediaScanner.Companion.getInstance().startPassiveScan(MediaScannerReceiver.class.getSimpleName());
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            Uri uri = intent.getData();
            String path = uri != null ? uri.getPath() : null;
            // Mounts with no data URI or an empty path are ignored.
            if (!TextUtils.isEmpty(path)) {
                MediaScanConfig.addCustomPath(path);

                MediaScanner.Companion.getInstance().startScan(MediaScannerReceiver.class.getSimpleName(), false);
            }
        } else if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(action)) {
            Uri uri = intent.getData();
            String path = uri != null ? uri.getPath() : null;
            if (!TextUtils.isEmpty(path) && TextUtils.equals(uri.getScheme(), "file") && CoverLoader.isExistingFile(path)) {
                // The no-argument Handler binds to the calling thread's Looper, so handleReceive
                // must run on a thread that has one, such as the main thread where onReceive runs.
                Handler handler = new Handler();
                handler.postDelayed(() -> scanFileDeferred(path), 500L);
            } else {
                // A missing URI or path goes to both the scan tracker and analytics; a present but
                // unusable path goes only to analytics, with the path included.
                if (uri == null || TextUtils.isEmpty(path)) {
                    ScanTracker.instance.trackError("MediaScannerReceiver file path error: null", "file_not_exist");
                    Analytics.logEvent("MediaLost", "MediaScannerReceiver", "file path: null");
                } else {
                    Analytics.logEvent("MediaLost", "MediaScannerReceiver", "file path: " + path);
                }
            }
        }
    }

    private static void scanFileDeferred(String path) {
        File file = new File(path);
        MediaScanner.Companion.getInstance().scanFile(file);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReceive(context, intent);
    }
}
