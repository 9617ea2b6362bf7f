/*
 * Base factory whose subclasses turn a config, request params and listener into an ad session.
 */
package app.core;

public abstract class AbstractAdLoaderFactory implements AdLoaderFactory2 {
    public abstract AdSession createAdLoader(AdRequestConfig2 config, RequestParams params, AdLoaderListener listener);
}
