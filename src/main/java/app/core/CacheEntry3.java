package app.core;

/**
 * One slot of a {@link CacheMap}: the ad held for a placement, index and pool size, with the slot
 * settings that decide when a loaded ad is used up.
 */
public class CacheEntry3<T extends AdResponse2> {
    private T holder;
    private AdSlot2 slot;

    public T getHolder() {
        return holder;
    }

    public void setHolder(T holder) {
        this.holder = holder;
    }

    public AdSlot2 getSlot() {
        return slot;
    }

    public void setSlot(AdSlot2 slot) {
        this.slot = slot;
    }

    /**
     * Brings the entry up to date before use: a failed, cleared, expired or used-up ad is dropped,
     * so {@link #getState()} reads 0 and the caller starts a new load.
     */
    public synchronized void load() {
        if (holder == null) {
            return;
        }
        if (holder.getSlot() == null) {
            holder.setSlot(slot);
        }
        int state = holder.getState();
        if (state == 0 || (state == 2 && holder.isUsedUp(System.currentTimeMillis()))) {
            holder = null;
        }
    }

    /** 0 nothing usable, 1 loading, 2 loaded. */
    public synchronized int getState() {
        return holder == null ? 0 : holder.getState();
    }
}
