package app.core;

public final class ScheduledTask3 implements Runnable {
    /**
     * Handler that receives the request when the task runs.
     */
    public final RequestHandler owner;
    public final PendingRequest request;

    public ScheduledTask3(RequestHandler owner, Loader2 loader2, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        // Passes null as the first argument, with the stored request as the second.
        this.owner.handleRequest(null, this.request);
    }
}
