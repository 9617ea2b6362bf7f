/*
 * Callback that forwards each list result to its owning ListLoader by passing the owner explicitly
 * to the static ListLoader.deliverResult.
 */
package app.core;

import java.util.List;

final class ListResultCallback extends ListCallbackBase {

    final ListLoader owner;

    ListResultCallback(ListLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List list) {
        ListLoader.deliverResult(owner, list);
    }
}
