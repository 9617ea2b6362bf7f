/*
 * Provider whose get builds a new SessionHolder on every call from fresh NonnullDefaults, the
 * default Timing after Checks2.check, and the session id read from the third provider at that
 * moment.
 */
package app.core;

public final class SessionProvider implements Provider2 {

    private final DependencyProvider firstProvider;
    private final DependencyProvider secondProvider;
    private final DependencyProvider thirdProvider;

    @Override
    public final Object get() {

        NonnullDefaults defaults = new NonnullDefaults();

        Timing timing = Defaults.DEFAULT;

        Checks2.check(timing);

        // The third provider must be a SessionSource, or the cast throws ClassCastException.
        String sessionId = ((SessionSource) this.thirdProvider).getSessionId();

        return new SessionHolder(defaults, timing, sessionId, null);
    }

    public SessionProvider(DependencyProvider first, DependencyProvider second, DependencyProvider third) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }
}
