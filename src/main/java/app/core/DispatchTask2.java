/*
 * Runnable that holds a request, its response and a result entry, and delivers them through the
 * source's dispatcher when run.
 */
package app.core;

public final class DispatchTask2 implements Runnable {
    public final TaskSource source;
    public final AdRequest2 request;
    public final AdResponse requestInfo;
    public final ResultEntry callback;

    public DispatchTask2(TaskSource source, AdRequest2 request, AdResponse requestInfo, ResultEntry callback) {
        this.source = source;
        this.request = request;
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TaskSource source = this.source;
        AdRequest2 request = this.request;
        AdResponse requestInfo = this.requestInfo;
        ResultEntry callback = this.callback;
        // The dispatcher is read from source when run executes, not when the task is built.
        ResultDispatcher.deliver(source.dispatcher, request, requestInfo, callback);
    }
}
