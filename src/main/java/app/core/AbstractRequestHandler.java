package app.core;

/**
 * Base class for request handlers that supply a request, a response and sessions.
 */
public abstract class AbstractRequestHandler implements ServiceBundle {

    /**
     * getRequest overrides ServiceBundle; getResponse and createSession are declared here.
     */
    @Override
    public abstract Request3 getRequest();

    public abstract Response2 getResponse();

    public abstract ServiceRegistry createSession(AdRequestConfig2 config, Options3 options);

}
