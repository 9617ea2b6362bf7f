/*
 * Session callback that takes a listener, ad unit id, location and tag, and offers a readiness
 * check, a controller getter and a clear call.
 */
package app.core;

public interface AdSessionCallback extends EventBus3 {

    void setListener(SessionListener sessionListener);

    void setAdUnitId(String str);

    void setLocation(String str);

    void setTag(String str);

    RegisteredHandlers getController();

    boolean isReady();

    void clear();

}
