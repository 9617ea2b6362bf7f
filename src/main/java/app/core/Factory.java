package app.core;

/** Provides instances of T for the app component (a Dagger provider). */
public interface Factory<T> {
    T get();
}
