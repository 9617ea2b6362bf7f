/*
 * Transformer that ignores its input and returns whatever getSource returns on the wrapped
 * DataSourceBase.
 */
package app.core;

public final class ValueMapper2 implements Transformer3 {
    public final DataSourceBase source;

    public ValueMapper2(DataSourceBase r) {
        source = r;
    }

    @Override
    public final Object apply(Object input) {
        return source.getSource();
    }
}
