/*
 * Stores the outcome of an asynchronous call in the holder's status: 1 on success and -1 on
 * failure; the success value and the throwable are ignored.
 */
package app.core;

import androidx.annotation.Nullable;

final class CompletionCallback implements ResultListener6 {

    final StatusHolder holder;

    CompletionCallback(StatusHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess(@Nullable Object value) {
        StatusHolder.getStatus(holder).set(1);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        StatusHolder.getStatus(holder).set(-1);
    }
}
