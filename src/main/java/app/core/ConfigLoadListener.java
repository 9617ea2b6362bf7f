/*
 * On success, casts the result to String and starts a ConfigLoadTask with the web view's context
 * and ad config settings; failures are ignored.
 */
package app.core;

final class ConfigLoadListener implements ResultListener6 {
    final AdWebView adWebView;

    ConfigLoadListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(Object result) {
        String value = (String) result;
        new ConfigLoadTask(this.adWebView.getContext(), this.adWebView.getAdConfig().settings, value).execute();
    }
}
