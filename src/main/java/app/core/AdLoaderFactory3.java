/*
 * Builds one LoaderConfig from the constructor arguments and the two static loader factories. It
 * passes that same config to every DefaultAdTypeLoader and LoaderAdapter it creates.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzcgv;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Creates loaders that all share one loader configuration.
 */
@ParametersAreNonnullByDefault
public final class AdLoaderFactory3 {
    private final LoaderConfig loader;
    public AdLoaderFactory3(Context context, zzcgv zzcgv, String name, @Nullable AdManagerImpl manager) {
        // The static factories are assigned during class initialization, before any constructor
        // runs, so they are already set here despite being declared below; manager may be null.
        loader = new LoaderConfig(context, zzcgv, name, FIRST_FACTORY, SECOND_FACTORY, manager);
    }
    @VisibleForTesting
    static final LoaderFactory FIRST_FACTORY = new PrimaryLoaderFactory();
    @VisibleForTesting
    static final LoaderFactory SECOND_FACTORY = new SecondaryLoaderFactory();


    public final AdTypeLoader create(String adType, AdFactory adFactory, AdResultListener adListener) {
        return new DefaultAdTypeLoader(loader, adType, adFactory, adListener);
    }


    public final LoaderAdapter createAdapter() {
        return new LoaderAdapter(loader);
    }
}
