/*
 * Supplier that builds a new ServiceModel on each get call from five providers. The first, fourth
 * and fifth are asked for values, which are cast to ServiceContext and String. The second and
 * third providers are themselves cast to TrackerConfigFactory and AdRequestHolderFactory, and
 * their own get and create are called. Any provider of another type throws ClassCastException.
 * Java evaluates the arguments left to right, so the providers are called in field order.
 */
package app.core;

public final class ServiceFactory12 implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 fourthProvider;
    private final Provider4 fifthProvider;

    public ServiceFactory12(Provider4 firstProvider,
            Provider4 secondProvider,
            Provider4 thirdProvider,
            Provider4 fourthProvider,
            Provider4 fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        return new ServiceModel(
                (ServiceContext) firstProvider.get(),
                ((TrackerConfigFactory) secondProvider).get(),
                ((AdRequestHolderFactory) thirdProvider).create(),
                (String) fourthProvider.get(),
                (String) fifthProvider.get());
    }
}
