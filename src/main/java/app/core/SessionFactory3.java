/*
 * Assembles a new RequestBuilder6 from nine providers each time get is called. It pulls a request
 * source, ad info, two strings, a Context, a string pair, a config holder, a TimeSource and a
 * Loader2, then passes them to the constructor in that order. Whether these inputs are shared
 * between builders depends on the providers.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class SessionFactory3 implements Supplier2 {
    private final Provider4 baseProvider;
    private final Provider4 adProvider;
    private final Provider4 valueProvider;
    private final Provider4 stringProvider;
    private final Provider4 contextProvider;
    private final Provider4 displayProvider;
    private final Provider4 settingsProvider;
    private final Provider4 clockProvider;
    private final Provider4 loggerProvider;

    /**
     * The providers are only stored here; nothing is fetched until get is called.
     */
    public SessionFactory3(Provider4 baseProvider, Provider4 adProvider, Provider4 valueProvider, Provider4 stringProvider, Provider4 contextProvider, Provider4 displayProvider, Provider4 settingsProvider, Provider4 clockProvider, Provider4 loggerProvider) {
        this.baseProvider = baseProvider;
        this.adProvider = adProvider;
        this.valueProvider = valueProvider;
        this.stringProvider = stringProvider;
        this.contextProvider = contextProvider;
        this.displayProvider = displayProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        RequestSource requestSource = (RequestSource) this.baseProvider.get();
        // Three provider slots are cast to concrete provider types and read through their own
        // accessors: ad info through getInfo, the first string through ValueProvider.get, and the
        // pair through getPair. A different Provider4 implementation in any of those slots fails
        // with ClassCastException.
        zzcgv info = ((AdProvider) this.adProvider).getInfo();
        String str = ((ValueProvider) this.valueProvider).get();
        String str2 = (String) this.stringProvider.get();
        Context context = (Context) this.contextProvider.get();
        StringPair2 value = ((WrappedProvider) this.displayProvider).getPair();
        ConfigHolder value2 = ((ConfigHolder) this.settingsProvider.get());
        TimeSource clock = (TimeSource) this.clockProvider.get();
        Loader2 loader = (Loader2) this.loggerProvider.get();
        return new RequestBuilder6(requestSource, info, str, str2, context, value, value2, clock, loader);
    }
}
