/*
 * Abstract base whose subclasses put their whole unit of work in run.
 */
package app.core;

public abstract class AbstractTask {
    public abstract void run();
}
