/*
 * Yields true whenever the request carries a RemoteBooleanService, and otherwise reads
 * BOOLEAN_FLAG from the ServiceHolder3 instance.
 */
package app.core;

public final class BooleanFlagSupplier implements Supplier2 {
    private final Provider4 requestProvider;

    @Override
    public final Boolean get() {
        final RemoteBooleanService asInterface = ((AdRequestHolder) this.requestProvider).getRequest().getService();
        final boolean b = true;
        boolean booleanValue;
        if (asInterface == null) {
            final FlagKey key = FlagKeys.BOOLEAN_FLAG;
            // The stored value is unboxed, so a null entry would throw NullPointerException.
            booleanValue = (Boolean) ServiceHolder3.getInstance().get(key);
        }
        else {
            booleanValue = b;
        }
        return booleanValue;
    }

    public BooleanFlagSupplier(final Provider4 requestProvider) {
        this.requestProvider = requestProvider;
    }
}
