package app.core;

/**
 * A cached ad held by a {@link CacheEntry3}: its slot settings, how often it has been shown, and its
 * load state (0 none or failed, 1 loading, 2 loaded). A loaded ad is dropped from the cache once it
 * is older than the slot's expiry or has been shown the slot's per-cached show count.
 */
public abstract class AdResponse2 {
    private AdSlot2 slot;
    private int playedCount;
    private long loadedTime;

    public abstract int getState();

    /** Lets go of the held ad, so the cache entry loads a fresh one next time. */
    public abstract void clear();

    public AdSlot2 getSlot() {
        return slot;
    }

    public void setSlot(AdSlot2 slot) {
        this.slot = slot;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    /** Counts one showing of the cached ad. */
    public void release() {
        playedCount++;
    }

    protected void markLoaded() {
        loadedTime = System.currentTimeMillis();
        playedCount = 0;
    }

    /** True for a loaded ad past the slot's expiry or shown as often as the slot allows. */
    boolean isUsedUp(long now) {
        if (slot == null) {
            return false;
        }
        long expire = slot.getExpireDurationMillis();
        int maxShows = slot.getPerCachedAdShowCount();
        return (expire > 0 && now - loadedTime >= expire) || (maxShows > 0 && playedCount >= maxShows);
    }
}
