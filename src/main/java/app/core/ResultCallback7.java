/*
 * Result listener that, on success, sets its stored key and payload on the OverlayListener it
 * receives; onFailure does nothing.
 */
package app.core;

final class ResultCallback7 implements ResultListener6 {

    final String key;
    final Payload payload;

    @Override
    public final void onSuccess(Object obj) {

        ((OverlayListener) obj).setPayload(this.key, this.payload);
    }

    ResultCallback7(ResultOwner owner, String str, Payload payload) {

        this.key = str;

        this.payload = payload;
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
