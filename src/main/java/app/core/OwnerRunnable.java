/*
 * Lets ReflectiveMethodLoader.loadMethods run for a fixed owner wherever a Runnable is accepted,
 * holding that owner from construction until run.
 */
package app.core;

final class OwnerRunnable implements Runnable {
    final ReflectiveMethodLoader owner;

    OwnerRunnable(ReflectiveMethodLoader reflectiveMethodLoader) {
        this.owner = reflectiveMethodLoader;
    }

    @Override
    public final void run() {
        ReflectiveMethodLoader.loadMethods(this.owner);
    }
}
