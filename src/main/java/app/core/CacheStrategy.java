package app.core;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The disk-cache choices of the app's image loads: local covers cache their decoded result
 * (AUTOMATIC), remote ones their source data (DATA); NONE loads bypass both caches.
 */
public final class CacheStrategy {
    private CacheStrategy() {
    }

    public static final DiskCacheStrategy AUTOMATIC = DiskCacheStrategy.AUTOMATIC;

    public static final DiskCacheStrategy DATA = DiskCacheStrategy.DATA;

    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    public static final RequestOptions DEFAULT_OPTIONS = RequestOptions.diskCacheStrategyOf(DEFAULT);

    public static final RequestOptions NONE =
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true);
}
