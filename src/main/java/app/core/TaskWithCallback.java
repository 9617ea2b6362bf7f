/*
 * Immutable holder pairing a RemoteBooleanService with a Runnable, both set only in the
 * constructor and exposed through getters.
 */
package app.core;

public final class TaskWithCallback {
    private final RemoteBooleanService booleanService;
    private final Runnable callback;

    public TaskWithCallback(RemoteBooleanService service, Runnable runnable) {
        this.booleanService = service;
        this.callback = runnable;
    }

    public final RemoteBooleanService getBooleanService() {
        return this.booleanService;
    }

    public final Runnable getCallback() {
        return this.callback;
    }
}
