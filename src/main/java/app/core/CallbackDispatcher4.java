/*
 * Relays start and stop events to an optional listener and runs guarded callbacks. Each dispatch
 * call is skipped when its Checkable reports true. Otherwise the supplier is asked for a value or
 * a flag, and the callback or task runs only on a positive answer. The unguarded variants pass a
 * null Checkable, so they always consult their supplier.
 */
package app.core;

public class CallbackDispatcher4 {
    PlaybackListener4 listener;

    public interface BooleanSupplier extends Supplier2<Boolean> {
    }

    /**
     * Defaults to a failed, empty result, so a supplier must set success before its value is
     * delivered.
     */
    public static class Result2<T> {
        public boolean success = false;
        public T value = null;
    }

    public interface Supplier2<T> {
        T get();
    }

    public void onStart() {
        // Reads the field once, so the null check and the call use the same listener even if
        // setListener runs in between.
        PlaybackListener4 playbackListener4 = this.listener;
        if (playbackListener4 != null) {
            playbackListener4.onStart();
        }
    }

    public void onStop() {
        PlaybackListener4 playbackListener4 = this.listener;
        if (playbackListener4 != null) {
            playbackListener4.onStop();
        }
    }

    public <T> void dispatchValue(Checkable checkable, Supplier2<Result2<T>> supplier2, PlayIndexCallback<T> playIndexCallback) {
        // When check() returns true the supplier is never called. A result with success false is
        // dropped even if its value is non-null.
        if (checkable == null || !checkable.check()) {
            Result2<T> result2 = null;
            if (supplier2 != null) {
                result2 = supplier2.get();
            }
            if (result2 != null && result2.success && playIndexCallback != null) {
                playIndexCallback.onValue(result2.value);
            }
        }
    }

    public void dispatchFlag(Checkable checkable, BooleanSupplier booleanSupplier, Task7 task7) {
        if (checkable == null || !checkable.check()) {
            // booleanValue() is called directly on the result, so the supplier must not return
            // null.
            if ((booleanSupplier != null ? booleanSupplier.get().booleanValue() : false) && task7 != null) {
                task7.execute();
            }
        }
    }

    public <T> void dispatchValueUnguarded(Supplier2<Result2<T>> supplier2, PlayIndexCallback<T> playIndexCallback) {
        dispatchValue(null, supplier2, playIndexCallback);
    }

    public void dispatchFlagUnguarded(BooleanSupplier booleanSupplier, Task7 task7) {
        dispatchFlag(null, booleanSupplier, task7);
    }

    public void setListener(PlaybackListener4 playbackListener4) {
        this.listener = playbackListener4;
    }
}
