/*
 * Supplies a WebViewBridge by taking the provider's value, casting it to WebViewBridgeImpl and
 * passing it to Checks2.checkNotNull before returning it.
 */
package app.core;

public final class ResultProvider2 implements Supplier2 {
    private final JsonWithResult jsonWithResult;
    private final Provider4 provider;

    public ResultProvider2(JsonWithResult jsonWithResult, Provider4 provider) {
        this.jsonWithResult = jsonWithResult;
        this.provider = provider;
    }

    @Override
    public final WebViewBridge get() {
        WebViewBridgeImpl bridge = (WebViewBridgeImpl) provider.get();
        Checks2.checkNotNull(bridge);
        return bridge;
    }
}
