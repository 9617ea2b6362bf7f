/*
 * Base for tasks that precache media for an AdViewContainer, keyed by a cache key that AppRuntime
 * builds from the container's context and version name. Subclasses supply isCached(url) and
 * stop(). The post*Event methods wrap their arguments in task objects and post them to
 * DensityUtils3.MAIN_HANDLER. onPrecacheEvent forwards an event map to the container only while
 * the container can still be reached.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AbstractPrecacheTask implements Releasable
{
    protected final String cacheKey;
    protected final Context context;
    /**
     * Held weakly so a pending task does not keep the container alive; once the container is
     * collected, events addressed to it are dropped.
     */
    protected final WeakReference owner;

    public AbstractPrecacheTask(AdViewContainer owner) {
        this.context = owner.getContext();
        // Reads the context assigned on the line above, so the two assignments must stay in this
        // order.
        this.cacheKey = AppRuntime.getInstance().createKey(this.context, owner.getVersionInfo().versionName);
        this.owner = new WeakReference<>(owner);
    }

    /**
     * Resolves the owner through the weak reference and dispatches the map under the name
     * "onPrecacheEvent"; a collected owner yields null and nothing is sent.
     */
    static void onPrecacheEvent(final AbstractPrecacheTask abstractPrecacheTask, final String s, final Map map) {
        final JsEventDispatcher dispatcher = (AdViewContainer) abstractPrecacheTask.owner.get();
        if (dispatcher != null) {
            dispatcher.dispatchEvent("onPrecacheEvent", map);
        }
    }

    /**
     * The buffer setters do nothing by default; a subclass may override any of them to apply the
     * value.
     */
    protected void setBufferForPlaybackMs(final int n) {
    }

    protected void setBufferForPlaybackAfterRebufferMs(final int n) {
    }

    protected void setMinBufferMs(final int n) {
    }

    protected void setMaxBufferMs(final int n) {
    }

    /**
     * The default release has nothing to free.
     */
    @Override
    public void release() {
    }

    /**
     * The URL list and callback are ignored, and the answer comes from isCached(url) alone.
     */
    public boolean isCached(final String s, final String[] array, final CacheCallback cacheCallback) {
        return this.isCached(s);
    }

    @VisibleForTesting
    public final void postSizeEvent(final String s, final String s2, final long bytesTotal) {
        // Delivery happens later, on the handler's thread, not inside this call.
        DensityUtils3.MAIN_HANDLER.post(new SizeEventTask(this, s, s2, bytesTotal));
    }

    public abstract void stop();

    public boolean isCached(final String s, final String[] array) {
        return this.isCached(s);
    }

    @VisibleForTesting
    public final void postCompleteEvent(final String s, final String s2, final int width, final int height, final long duration, final long totalDuration, final boolean isVideoCodecUsed, final int seconds, final int videoCodec) {
        DensityUtils3.MAIN_HANDLER.post(new CompleteEventTask(this, s, s2, width, height, duration, totalDuration, isVideoCodecUsed, seconds, videoCodec));
    }

    @VisibleForTesting
    public final void postPrecacheEvent(final String s, @Nullable final String s2, final String s3, @Nullable final String s4) {
        DensityUtils3.MAIN_HANDLER.post(new PrecacheEventTask(this, s, s2, s3, s4));
    }

    protected final void postProgressEvent(final String s, final String s2, final int progress) {
        DensityUtils3.MAIN_HANDLER.post(new ProgressEventTask(this, s, s2, progress));
    }

    @VisibleForTesting
    public final void postStatsEvent(final String s, final String s2, final long height, final long seconds, final boolean isVideoCodecUsed, final long totalDuration, final long duration, final long width, final int videoCodec, final int cacheStrategy) {
        // The argument order here differs from the task constructor: totalDuration and duration
        // come before width and isVideoCodecUsed, so both orders must be kept in step when
        // editing.
        DensityUtils3.MAIN_HANDLER.post(new StatsEventTask(this, s, s2, height, seconds, totalDuration, duration, width, isVideoCodecUsed, videoCodec, cacheStrategy));
    }

    public abstract boolean isCached(final String url);
}
