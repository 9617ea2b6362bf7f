/*
 * Chooses between two providers by the ad request's format value: 1 selects the first provider and
 * any other non-zero value selects the second.
 */
package app.core;

public final class ConditionalProvider implements Factory2
{
    private final DependencyProvider firstProvider;
    private final DependencyProvider secondProvider;
    private final DependencyProvider adRequestProvider;

    public ConditionalProvider(final DependencyProvider firstProvider, final DependencyProvider secondProvider, final DependencyProvider adRequestProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public final Object get() {
        final DependencyProvider first = this.firstProvider;
        final DependencyProvider second = this.secondProvider;
        final int format = ((AdRequestHolder)this.adRequestProvider).getConfig().format.value;
        // Example: format 1 gives index 0 and the first provider; format 2 gives index 1 and the
        // second.
        final int index = format - 1;
        // format values start at 1; zero is invalid
        if (format == 0) {
            // Throwing null raises a NullPointerException, so a zero format fails here.
            throw null;
        }
        return index != 0 ? ((MultiProviderFactory)second).get() : ((MultiProviderFactory)first).get();
    }
}
