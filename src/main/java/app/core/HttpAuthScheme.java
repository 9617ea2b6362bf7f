package app.core;

import org.apache.http.auth.AuthenticationException;

/**
 * A named HTTP authentication scheme whose request authentication method is deprecated.
 */
public interface HttpAuthScheme {

    String getSchemeName();

    /**
     * Authenticates the given request.
     *
     * @throws AuthenticationException is thrown if the authentication fails
     */
    @Deprecated
    ElementsSource authenticate(HttpRequest2 request, m80 context)
            throws AuthenticationException;
}
