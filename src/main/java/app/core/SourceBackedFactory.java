/*
 * Each get() wraps the ServiceSource dependency's current value in a new ServiceWrapper.
 */
package app.core;

public final class SourceBackedFactory implements Provider2 {

    private final DependencyProvider dependency;

    public SourceBackedFactory(DependencyProvider dependency) {
        this.dependency = dependency;
    }

    @Override
    public final Object get() {
        return new ServiceWrapper(((ServiceSource) dependency).get());
    }
}
