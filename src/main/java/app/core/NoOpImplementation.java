package app.core;

/** No-op implementation of {@link Callback3}. */
public final class NoOpImplementation implements Callback3 {}
