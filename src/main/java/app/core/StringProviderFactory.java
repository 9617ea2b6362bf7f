/*
 * Wraps the provided string in a new ClockInfo on each get; a provider that yields a non-String
 * makes the cast throw.
 */
package app.core;

public final class StringProviderFactory implements Supplier2 {
    private final Provider4 stringProvider;

    public StringProviderFactory(Provider4 stringProvider) {
        this.stringProvider = stringProvider;
    }

    @Override
    public final Object get() {
        String value = (String) stringProvider.get();
        return new ClockInfo(value);
    }
}
