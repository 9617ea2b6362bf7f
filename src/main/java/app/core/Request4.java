/*
 * Contract for a request that can be paused, cleared, recycled and compared with another request,
 * and whose state can be queried.
 */
package app.core;

public interface Request4 {

    boolean isCancelled();

    boolean isResourceSet();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isEquivalentTo(Request4 other);

    void recycle();

    void pause();
}
