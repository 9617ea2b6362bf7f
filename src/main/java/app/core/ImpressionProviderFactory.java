/*
 * Factory whose get builds a Player2 from the OmidSessionManager the dependency provider supplies
 * and Defaults.INLINE. The stored requestParams is not read by get.
 */
package app.core;

public final class ImpressionProviderFactory implements Factory {
    private final RequestParams requestParams;
    private final DependencyProvider dependencyProvider;
    public ImpressionProviderFactory(RequestParams requestParams, DependencyProvider dependencyProvider) {
        this.requestParams = requestParams;
        this.dependencyProvider = dependencyProvider;
    }
    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields any other type.
        OmidSessionManager sessionManager = (OmidSessionManager) dependencyProvider.get();
        Player2 player = new Player2(sessionManager, Defaults.INLINE);
        return player;
    }
}
