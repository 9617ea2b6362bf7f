package app.core;

/**
 * Immutable pair holding a task entry and a pending task.
 */
public final class FieldPair {

    public final TaskEntry first;

    public final PendingTask second;

    public FieldPair(TaskEntry taskEntry, PendingTask pendingTask) {
        this.first = taskEntry;
        this.second = pendingTask;
    }
}
