package app.core;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * The upstream the player's cache reads from when an item is not cached.
 */
public interface BaseDataSourceFactory extends DataSource.Factory {
}
