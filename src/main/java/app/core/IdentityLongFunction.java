/*
 * Implements DataSourceInfo by returning its long argument unchanged.
 */
package app.core;

public final class IdentityLongFunction implements DataSourceInfo {

    @Override
    public final long apply(long j) {
        return j;
    }

}
