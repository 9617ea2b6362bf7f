/*
 * Exposes the ResultValue from a JsonWithResult as a Provider2. get() and getResult() both read it
 * anew on each call and pass it to Checks2.checkNotNull before returning it.
 */
package app.core;

public final class DelegatingResultProvider implements Provider2 {
    private final JsonWithResult jsonWithResult;

    public DelegatingResultProvider(JsonWithResult jsonWithResult) {
        this.jsonWithResult = jsonWithResult;
    }

    @Override
    public final Object get() {
        ResultValue result = jsonWithResult.get();
        Checks2.checkNotNull(result);
        return result;
    }

    public final ResultValue getResult() {
        ResultValue result = jsonWithResult.get();
        Checks2.checkNotNull(result);
        return result;
    }
}
