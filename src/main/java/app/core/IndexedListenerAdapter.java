/*
 * Forwards each result to its owning CompositeSource tagged with the fixed index it was built
 * with, passing null in place of the extra argument.
 */
package app.core;

final class IndexedListenerAdapter implements ResultListener3 {

    final CompositeSource owner;
    final int index;

    IndexedListenerAdapter(CompositeSource owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onResult(ResultHolder result, Object extra) {
        CompositeSource.dispatch(owner, index, result, null);
    }
}
