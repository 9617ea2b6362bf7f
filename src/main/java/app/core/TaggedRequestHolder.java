/*
 * Immutable triple that groups a MarkerInterface, a zzcbc value and a RequestInfo as public final
 * fields named first, second and third.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbc;

public final class TaggedRequestHolder
{
    public final MarkerInterface first;
    public final zzcbc second;
    public final RequestInfo third;

    public TaggedRequestHolder(final MarkerInterface first, final zzcbc zzcbc, final RequestInfo third) {
        this.first = first;
        this.second = zzcbc;
        this.third = third;
    }
}
