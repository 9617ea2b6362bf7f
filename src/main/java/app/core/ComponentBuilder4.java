/*
 * Builds an ad loader provider in fluent style. The setters store a context, an ad unit id and a
 * zzq ad size, and each one rejects null at once with a NullPointerException. build then checks
 * with Checks2 that all three were set and passes them, with the component given at construction,
 * to a new AdLoaderFactory. Each build call creates a new factory from the current values, so the
 * setters may be called again between builds.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.Objects;

final class ComponentBuilder4 implements AdRequestBuilder2 {
    private Context context;
    private String adUnitId;
    private zzq adSize;
    private final AppComponent2 component;

    @Override
    public final AdRequestBuilder2 setContext(final Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public final AdRequestBuilder2 setAdUnitId(final String adUnitId) {
        Objects.requireNonNull(adUnitId);
        this.adUnitId = adUnitId;
        return this;
    }

    @Override
    public final AdRequestBuilder2 setAdSize(final zzq adSize) {
        Objects.requireNonNull(adSize);
        this.adSize = adSize;
        return this;
    }

    @Override
    public final Provider2 build() {
        Checks2.checkBuilderRequirement(context, Context.class);
        Checks2.checkBuilderRequirement(adUnitId, String.class);
        Checks2.checkBuilderRequirement(adSize, zzq.class);
        // The trailing null is passed as AdLoaderFactory's last constructor argument.
        return new AdLoaderFactory(component,
                context,
                adUnitId,
                adSize,
                null);
    }

    /**
     * Only the component is kept; the builder's other values start out null until the setters fill
     * them.
     */
    ComponentBuilder4(AppComponent2 component, ModuleHolder moduleHolder) {
        super();
        this.component = component;
    }
}
