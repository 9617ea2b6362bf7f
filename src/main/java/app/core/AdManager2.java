/*
 * Loads, caches, renders and releases ads, and sends adapter callbacks to weakly held listeners.
 * loadAd3 finds a cache entry by index and placement. A loaded entry answers the listener at once,
 * and a loading entry only gains the listener. Otherwise a new AdHolder and AdCallbackDispatcher
 * are attached to the adapter and a load starts. The dispatcher maps each loaded AdData to its
 * holder in adHolders, which is how unregisterAd, release and getAdHolder reach the holder later.
 * It also reports events to the tracking sink, which setTrackSink supplies.
 */
package app.core;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AdManager2 {

    /**
     * getOrCreate looks entries up by index and placement, and isAdReady looks them up by id,
     * position and index.
     */
    private final CacheMap cache = new CacheMap<>();
    /**
     * Weak keys let a mapping vanish once its AdData is no longer referenced. The holder, which holds
     * its AdData, is held weakly too (the cache keeps it while it is cached), so it does not keep its key.
     */
    private final WeakHashMap<AdData, WeakReference<AdResponse2>> adHolders = new WeakHashMap<>();
    /**
     * Copied into the tracking extras as song_played_count after load, error, click, close and
     * impression events.
     */
    private int playedCount;
    private AdTrackSink trackSink;

    private AdManager2() {
    }

    /**
     * Casts the adapter's listener to the AdCallbackDispatcher installed by loadAd3. With a null
     * adapter nothing is attached.
     */
    private void attachListener(CacheEntry3<AdHolder> cacheEntry, AdStateListener listener) {
        AdHolder holder = cacheEntry.getHolder();
        AdNetworkAdapter adapter = holder.getAdapter();
        if (adapter != null) {
            AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) adapter.getListener();
            dispatcher.addListener(listener);
        }
    }

    public static AdManager2 getInstance() {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Detaches the listener from the dispatcher and clears the holder. The AdData's mapping is
     * removed even when no live holder was found.
     */
    public void unregisterAd(AdData adData, AdStateListener listener) {
        AdResponse2 temp = getAdHolder(adData);
        if (temp instanceof AdHolder) {
            AdHolder holder = (AdHolder) temp;
            AdNetworkAdapter ad = holder.getAdapter();
            if (ad != null) {
                AdStateListener adListener = ad.getListener();
                if (adListener instanceof AdCallbackDispatcher) {
                    ((AdCallbackDispatcher) adListener).removeListener(listener);
                }
            }
            temp.clear();
        }
        adHolders.remove(adData);
    }

    /**
     * State 2 means loaded. A missing entry counts as not ready.
     */
    public boolean isAdReady(String adPos, int adIndex, int adId) {
        CacheEntry3<AdHolder> cacheEntry = cache.find(adId, adPos, adIndex);
        return cacheEntry != null && cacheEntry.getState() == 2;
    }

    public void loadAd3(String adPos, String placement, AdNetworkAdapter adapter, AdStateListener listener, AdSlot2 slot, int adIndex) {
        new StringBuilder().append("loadAd() adPos = ").append(adPos).append(", placementId = ").append(placement).append(", adIndex = ").append(adIndex);
        CacheEntry3 cacheEntry = cache.getOrCreate(adIndex, placement, slot.getMaxCachedAdCount());
        cacheEntry.setSlot(slot);
        cacheEntry.load();

        // state 2: already loaded, state 1: still loading
        if (cacheEntry.getState() == 2) {
            if (listener != null) {
                AdHolder holder = (AdHolder) cacheEntry.getHolder();
                listener.onAdLoaded(adPos, holder.getAdData());
                // Notifies the listener synchronously with the cached AdData, then attaches it so
                // later impression, click and close events reach it.
                attachListener(cacheEntry, listener);
            }
            return;
        } else if (cacheEntry.getState() == 1) {
            // No new request is made while a load is running; the listener waits for the existing
            // dispatcher. A null listener is ignored by addListener.
            attachListener(cacheEntry, listener);
            return;
        }


        // The holder is stored in the entry, and the dispatcher is set on the adapter, before
        // load() so that callbacks fired by this load reach this holder.
        AdHolder holder = new AdHolder(adIndex);
        holder.setSlot(slot);
        cacheEntry.setHolder(holder);
        holder.setAdapter(adapter);

        AdCallbackDispatcher dispatcher = new AdCallbackDispatcher(adapter, holder);
        dispatcher.addListener(listener);
        adapter.setAdListener(dispatcher);
        adapter.load();
        String.format("load ad adPos = %s, index = %s", adPos, adIndex);
    }

    /**
     * Renders only Google native ads. Views are bound from viewBindings, and then the layout map
     * is applied to the same container. Null inputs or any other data type return false.
     */
    @MainThread
    public boolean renderAd2(String adPos, ViewGroup container,
                             AdData adData, Map<String, List<String>> viewBindings, Map<String, Map<String, String>> layoutMap) {
        if (container == null || adData == null) {
            return false;
        }
        Object data = adData.getData();
        if (data instanceof com.google.android.gms.ads.nativead.NativeAd) {
            new NativeAdBinder(viewBindings).bindView(new NativeAdData((com.google.android.gms.ads.nativead.NativeAd) data), adPos, container);
            new CustomAdLayoutRenderer(layoutMap).render(new NativeAdData((com.google.android.gms.ads.nativead.NativeAd) data), adPos, container);
            onRendered(adPos, container, adData);
            return true;
        } else {
            Log.e("AdManager", "renderAd() can't find render. adPos = " + adPos);
            return false;
        }
    }

    public void release(AdData adData, String adPos) {
        AdResponse2 adHolder = getAdHolder(adData);
        if (adHolder != null) {
            adHolder.release();
        }
        // Requires setTrackSink to have been called and adData to be non-null.
        trackSink.trackDismiss(adPos, adData.getExtras());
    }

    private void onRendered(String adPos, ViewGroup container, AdData adData) {

    }

    /**
     * Returns null both when there is no mapping and when the holder has been collected.
     */
    public AdResponse2 getAdHolder(AdData adData) {
        WeakReference<AdResponse2> holder = adHolders.get(adData);
        return holder == null ? null : holder.get();
    }

    void onDismissed(String adPos) {

    }

    /** Reported by AdVisibilityChecker once the ad container at adPos has stayed on screen. */
    void onAdVisible(String adPos) {
        Log.d("AdManager", "onAdVisible() adPos = " + adPos);
    }

    public interface AdData {
        @NonNull
        Object getData();

        @NonNull
        Map<String, Object> getExtras();

        /** The name the ad views read the extras under. */
        default Map<String, Object> getParams() {
            return getExtras();
        }
    }

    public interface AdStateListener {
        void onAdLoaded(String adPos, AdData adData);

        void onAdError(String adPos, int code, Throwable e);

        void onAdClicked(String adPos);

        void onAdClosed(String adPos);

        void onAdImpression(String adPos);

        void onAdDismissed(String adPos);

        /** Load start and open are reported by the network adapters; listeners that need them override these. */
        default void onAdLoadStart(String adPos) {
        }

        default void onAdOpened(String adPos) {
        }
    }

    /**
     * One dispatcher serves each adapter that loadAd3 loads. Each event goes to the live listeners
     * and then to tracking. Listeners are held weakly, so a listener that is never removed does
     * not stay in memory.
     */
    private class AdCallbackDispatcher implements AdStateListener {
        private final AdNetworkAdapter adapter;
        private List<WeakReference<AdStateListener>> listeners = new LinkedList<>();
        private Map<String, Object> extras = null;

        private AdHolder holder;

        AdCallbackDispatcher(@NonNull AdNetworkAdapter adapter, AdHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
            // The adapter's tracking map; pushPlayedCount changes it in place, and it is passed to
            // every trackSink call.
            extras = adapter.getTrackingData();
        }

        /**
         * Builds a new list without cleared references and without the given listener. A dispatch
         * loop already running keeps iterating the old list when a listener is added or removed.
         */
        private List<WeakReference<AdStateListener>> copyListenersExcept(AdStateListener removeListener) {
            List<WeakReference<AdStateListener>> list = new LinkedList<>();
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null || removeListener == listener) {
                    continue;
                }
                list.add(it);
            }
            return list;
        }

        private void pushPlayedCount() {
            if (extras != null) {
                extras.put("song_played_count", playedCount);
            }
        }

        /**
         * Dropping any existing entry first keeps a listener from being registered twice. Adding A
         * twice leaves one reference to A, at the end.
         */
        public void addListener(AdStateListener listener) {
            if (listener == null) {
                return;
            }
            List<WeakReference<AdStateListener>> copy = copyListenersExcept(listener);
            copy.add(new WeakReference<>(listener));
            listeners = copy;
        }

        @Override
        public void onAdLoaded(String adPos, AdData adData) {
            String.format("onAdLoaded = %s", adPos);
            // Links the AdData to its holder so that getAdHolder, unregisterAd and release can
            // find the holder later.
            if (adData != null && holder != null) {
                holder.setAdData(adData);
                adHolders.put(adData, new WeakReference<>(holder));
            }
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdLoaded(adPos, adData);
            }
            pushPlayedCount();
            // Uses the sink set through setTrackSink, as the error, click, close and impression
            // handlers below also do.
            trackSink.trackTiming(adPos, extras, adapter.getLoadDuration());
        }

        @Override
        public void onAdError(String adPos, int code, Throwable e) {
            String.format("onAdError = %s, e = %s", adPos, e);
            if (holder != null) {
                // The holder is invalidated before any listener hears of the error.
                holder.invalidate();
            }
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdError(adPos, code, e);
            }
            pushPlayedCount();
            trackSink.trackFailure(adPos, extras, code, e, adapter.getLoadDuration());
        }

        @Override
        public void onAdClicked(String adPos) {
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdClicked(adPos);
            }
            pushPlayedCount();
            trackSink.trackClick(adPos, extras);
        }

        @Override
        public void onAdClosed(String adPos) {
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdClosed(adPos);
            }
            pushPlayedCount();
            trackSink.trackClose(adPos, extras);
        }

        @Override
        public void onAdImpression(String adPos) {
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdImpression(adPos);
            }
            pushPlayedCount();
            trackSink.trackShow(adPos, extras);
        }

        @Override
        public void onAdDismissed(String adPos) {
            // Dismissal reaches the listeners, but unlike the other events it sends nothing to the
            // tracking sink; release reports the dismissal instead.
            onDismissed(adPos);
            AdStateListener listener;
            for (WeakReference<AdStateListener> it : listeners) {
                listener = it.get();
                if (listener == null) {
                    continue;
                }
                listener.onAdDismissed(adPos);
            }
        }

        public void removeListener(AdStateListener listener) {
            if (listener == null) {
                return;
            }
            listeners = copyListenersExcept(listener);
        }
    }

    /**
     * Double-checked locking singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile AdManager2 instance;

    public void setTrackSink(AdTrackSink adTrackSink) {
        this.trackSink = adTrackSink;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }
}
