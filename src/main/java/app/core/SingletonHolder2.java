package app.core;

/** Holds the shared {@link Settings2} instance. */
final class SingletonHolder2 { private final static Settings2 instance = new Settings2(); static Settings2 getInstance() { return instance; } }
