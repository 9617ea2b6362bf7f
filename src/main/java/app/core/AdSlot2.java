package app.core;

/**
 * The cache settings of an ad slot: how often one cached ad may show, how many ads the pool holds,
 * and how long a cached ad lives. The ad configs name them in two ways (per-cached show count / min
 * count, max cached count / max count, expiry / timeout); each config defines one name of a pair and
 * the other name reads it.
 */
public interface AdSlot2 {
    default int getPerCachedAdShowCount() {
        return getMinCount();
    }

    default int getMinCount() {
        return getPerCachedAdShowCount();
    }

    default int getMaxCachedAdCount() {
        return getMaxCount();
    }

    default int getMaxCount() {
        return getMaxCachedAdCount();
    }

    default long getExpireDurationMillis() {
        return getTimeoutMillis();
    }

    default long getTimeoutMillis() {
        return getExpireDurationMillis();
    }

    /** How often one cached ad may show; the name the ad views read it under. */
    default int getLimit() {
        return getPerCachedAdShowCount();
    }
}
