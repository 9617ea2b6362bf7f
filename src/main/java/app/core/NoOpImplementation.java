package app.core;

/** No-op implementation of {@link Callback3}. */
public abstract class NoOpImplementation implements Callback3 {}
