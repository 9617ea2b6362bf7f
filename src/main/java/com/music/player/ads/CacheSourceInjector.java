/*
 * Sets the cache data source factory on a wrapper by direct field assignment.
 */
package com.music.player.ads;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public final class CacheSourceInjector {
    public static void inject(NativeAdWrapper adWrapper, CacheDataSource.Factory factory) {
        adWrapper.cacheDataSourceFactory = factory;
    }
}
