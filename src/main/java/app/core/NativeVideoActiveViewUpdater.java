/*
 * Keeps the latest active-view state for a video and, while active, pushes it as JSON to a web
 * view through AFMA_updateActiveView. onResult records visibility, a timestamp and the result in
 * one shared StateRecord; activate turns pushing on and sends the current state at once, and
 * deactivate stops later pushes. The JSON is built on the calling thread and the script runs on
 * the executor.
 */
package app.core;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeVideoActiveViewUpdater implements ResultCallback12 {

    private final StateRecord cache = new StateRecord();
    private final Executor mExecutor;
    private final ActiveViewJsonProvider mActiveViewProvider;
    private final ClockSource mTimeSource;
    private AdWebView mListener;
    private boolean mLive = false;
    private boolean mAppMuted = false;

    public NativeVideoActiveViewUpdater(Executor executor, ActiveViewJsonProvider provider, ClockSource clock) {
        mExecutor = executor;
        mActiveViewProvider = provider;
        mTimeSource = clock;
    }

    public final void setMuted(boolean muted) {
        mAppMuted = muted;
    }

    @Override
    public final void onResult(ActiveViewResult result) {
        // Muting hides the video: muted with an active result still records visible false, and
        // setMuted only affects the next result.
        cache.visible = !mAppMuted && result.active;
        cache.timestamp = mTimeSource.now();
        cache.owner = result;
        if (mLive) {
            notifyActiveView();
        }
    }

    private void notifyActiveView() {
        try {
            JSONObject json = mActiveViewProvider.buildJson(cache);
            // The listener is read once, so a later setListener call does not change a task
            // already queued; with no listener the JSON is built but not sent.
            AdWebView listener = mListener;
            if (listener != null) {
                mExecutor.execute(() -> {
                    listener.runJavascript("AFMA_updateActiveView", json);
                });
            }
        } catch (JSONException e) {
            DebugLogger.logThrowable("Failed to call video active view js", e);
        }
    }

    public final void setListener(AdWebView qy) {
        mListener = qy;
    }

    public final void activate() {
        mLive = true;
        notifyActiveView();
    }

    public final void deactivate() {
        mLive = false;
    }
}
