/*
 * Keeps image targets in a set backed by a WeakHashMap and relays onStart, onStop and onDestroy to
 * each of them. Targets no longer strongly referenced elsewhere drop out once collected, without
 * remove being called.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleCallbackSet implements LifecycleListener2 {
    /**
     * Adding a target already present is a no-op, and membership follows the targets' equals and
     * hashCode.
     */
    private final Set<ImageTarget<?>> callbacks = Collections.newSetFromMap(new WeakHashMap());

    public void clear() {
        // Only forgets the targets; none of them receives a callback.
        this.callbacks.clear();
    }

    @NonNull
    public List<ImageTarget<?>> getCallbacks() {
        return ImageUtil.snapshot(this.callbacks);
    }

    public void add(@NonNull ImageTarget<?> imageTarget) {
        this.callbacks.add(imageTarget);
    }

    public void remove(@NonNull ImageTarget<?> imageTarget) {
        this.callbacks.remove(imageTarget);
    }

    @Override
    public void onDestroy() {
        // Loops over the list from ImageUtil.snapshot instead of iterating the set itself.
        for (ImageTarget<?> imageTarget : ImageUtil.snapshot(this.callbacks)) {
            imageTarget.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (ImageTarget<?> imageTarget : ImageUtil.snapshot(this.callbacks)) {
            imageTarget.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ImageTarget<?> imageTarget : ImageUtil.snapshot(this.callbacks)) {
            imageTarget.onStop();
        }
    }
}
