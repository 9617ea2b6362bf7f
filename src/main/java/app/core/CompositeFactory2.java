/*
 * Builds a new CompositeComponent on every get call from four injected providers. The providers
 * are read in a fixed order: ad request, delegating result, active-view updater, then web view.
 * Each value is cast to the type the component needs.
 */
package app.core;

public final class CompositeFactory2 implements Supplier2 {
    private final Provider4 adRequestProvider;
    private final Provider4 delegatingProvider;
    private final Provider4 activeViewProvider;
    private final Provider4 webViewProvider;

    public CompositeFactory2(Provider4 adRequest, Provider4 delegating, Provider4 activeView, Provider4 webView) {
        this.adRequestProvider = adRequest;
        this.delegatingProvider = delegating;
        this.activeViewProvider = activeView;
        this.webViewProvider = webView;
    }

    @Override // app.core.Supplier2
    public final Object get() {
        AdRequest3 adRequest = (AdRequest3) this.adRequestProvider.get();
        // The second and fourth providers are cast to their concrete provider classes, so any
        // other Provider4 implementation makes get throw ClassCastException.
        DelegatingResult delegatingResult = ((DelegatingResultProvider) this.delegatingProvider).get();
        NativeVideoActiveViewUpdater activeViewUpdater = (NativeVideoActiveViewUpdater) this.activeViewProvider.get();
        WebViewBridge webView = ((ResultProvider2) this.webViewProvider).get();
        return new CompositeComponent(adRequest, delegatingResult, activeViewUpdater, webView);
    }
}
