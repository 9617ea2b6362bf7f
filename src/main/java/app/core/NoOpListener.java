/*
 * ListenerBase subclass whose six callbacks all have empty bodies, so every value, byte array,
 * code, event or object passed in is discarded.
 */
package app.core;

final class NoOpListener extends ListenerBase {
    @Override
    public final void onValues(int[] values) {
    }

    @Override
    public final void onEvent() {
    }

    @Override
    public final void onBytes(byte[] bytes) {
    }

    @Override
    public final void onValue(int value) {
    }

    @Override
    public final void onCode(int code) {
    }

    @Override
    public final void onObject(WrappedObject wrapped, String first, String second) {
    }
}
