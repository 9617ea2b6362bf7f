/*
 * Supplier that reads one value from each of two providers on every get call and pairs them in a
 * new CombinedValue.
 */
package app.core;

public final class CombinedProvider2 implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    @Override
    public final Object get() {
        // The casts throw ClassCastException if a provider yields another type.
        PrimaryInput primaryInput = (PrimaryInput) this.firstProvider.get();
        SecondaryInput secondaryInput = (SecondaryInput) this.secondProvider.get();
        return new CombinedValue(primaryInput, secondaryInput);
    }

    public CombinedProvider2(Provider4 provider, Provider4 enabledProvider) {
        this.firstProvider = provider;
        this.secondProvider = enabledProvider;
    }
}
