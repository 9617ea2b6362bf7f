/*
 * Deprecated media source whose constructor forwards only the uri, list and entries to
 * BaseMediaSource and passes null for every other base argument.
 */
package app.core;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.List;

@Deprecated
public final class UriMediaSource extends BaseMediaSource
{
    UriMediaSource(final Uri uri, final String s, final EmptyStub emptyStub, final MediaSettings settings, final List list, final String s2, final zzfvn entries, final Object o, final MediaTag tag) {
        super(uri, null, null, null, list, null, entries, null, null);
    }
}
