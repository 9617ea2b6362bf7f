/*
 * Wraps one PendingTask's future so that a later request with the same key can claim it instead of
 * running again. The lambdas given when future is built set completed. Under the object's lock
 * they either store an unclaimed result in AdManager4 under the task key, or return it paired with
 * the task for the claimer. claimed and completed are touched only while holding this object's
 * lock, so a claim and the store decision never run at once.
 */
package app.core;

import javax.annotation.concurrent.GuardedBy;

public final class CachedTask {
    private final PendingTask task;
    @GuardedBy("this")
    private boolean claimed = false;
    @GuardedBy("this")
    private boolean completed = false;
    private final FutureResult future;

    public CachedTask(AdManager4 adManager, TaskDispatcher taskDispatcher, PendingTask adTask) {
        this.task = adTask;
        this.future = com.google.android.gms.internal.ads.u411.º(com.google.android.gms.internal.ads.u411.Æ(taskDispatcher.createTask(adTask), value -> {
            TaskResult result = (TaskResult) value;
            synchronized (CachedTask.this) {
                completed = true;
                taskDispatcher.dispatch(result);
                if (!claimed) {
                    adManager.store(task.getKey(), result);
                    return com.google.android.gms.internal.ads.u411.Á(null);
                }
                return com.google.android.gms.internal.ads.u411.Á(new FieldPair(result, task));
            }
        }, adTask.executor()), Exception.class, error -> {
            Exception exception = (Exception) error;
            synchronized (CachedTask.this) {
                completed = true;
                throw exception;
            }
        }, adTask.executor());
    }

    public final synchronized void addListener(final ResultListener6 adListener) {
        com.google.android.gms.internal.ads.u411.Ê(com.google.android.gms.internal.ads.u411.Æ(this.future, SharedTaskExecutors.DIRECT, this.task.executor()), adListener, this.task.executor());
    }

    /**
     * Returns future once, and only before completion, when both keys are non-null and equal.
     * Example: with task key "k", a first claim with key "k" gets future and sets claimed. A
     * second claim, a different or null key, or a call after completion all get null.
     */
    public final synchronized FutureResult claim(PendingTask adTask) {
        if (!this.completed && !this.claimed) {
            if (this.task.getKey() != null && adTask.getKey() != null && this.task.getKey().equals(adTask.getKey())) {
                this.claimed = true;
                return this.future;
            }
            return null;
        }
        return null;
    }
}
