package app.core;

/**
 * An upstream factory whose sources already read through a cache of their own.
 */
public interface CachedDataSourceFactory extends BaseDataSourceFactory {
}
