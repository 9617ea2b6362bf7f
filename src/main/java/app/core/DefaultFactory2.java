/*
 * A provider whose get builds a new DefaultItem on every call, while create returns
 * SingletonHolder10.getInstance() and does not construct one.
 */
package app.core;

public final class DefaultFactory2 implements Provider2 {
    public static DefaultFactory2 create() {
        return SingletonHolder10.getInstance();
    }

    @Override
    public final Object get() {
        return new DefaultItem();
    }
}
