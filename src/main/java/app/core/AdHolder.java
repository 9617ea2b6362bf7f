package app.core;

/**
 * The cached state of one native ad load in {@link AdManager2}: the adapter that loads it and, once
 * loaded, its ad data.
 */
public class AdHolder extends AdResponse2 {
    private final int adIndex;
    private AdNetworkAdapter adapter;
    private AdManager2.AdData adData;
    private boolean invalid;

    public AdHolder(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public AdNetworkAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AdNetworkAdapter adapter) {
        this.adapter = adapter;
    }

    public AdManager2.AdData getAdData() {
        return adData;
    }

    public void setAdData(AdManager2.AdData adData) {
        this.adData = adData;
        this.invalid = false;
        markLoaded();
    }

    /** Marks a failed load; the cache entry then starts a new one. */
    public void invalidate() {
        invalid = true;
    }

    @Override
    public int getState() {
        if (invalid || adapter == null) {
            return 0;
        }
        return adData != null ? 2 : 1;
    }

    @Override
    public void clear() {
        adData = null;
        adapter = null;
    }
}
