/*
 * Supplies the token from a TokenSource, as an Object through get or as a String through
 * provideToken. Both fetch it again on each call and pass it to Checks2.checkNotNull before
 * returning it.
 */
package app.core;

public final class TokenProvider3 implements Provider2 {
    private final TokenSource tokenSource;

    public TokenProvider3(TokenSource token) {
        this.tokenSource = token;
    }

    @Override
    public final Object get() {
        String token = tokenSource.getToken();
        Checks2.checkNotNull(token);
        return token;
    }

    public final String provideToken() {
        String token = tokenSource.getToken();
        Checks2.checkNotNull(token);
        return token;
    }
}
