/*
 * Holds pending tasks in a FIFO queue and runs at most one of them at a time as the current
 * CachedTask. drainQueue either clears the whole queue when the queue flag is on but the runtime
 * settings are disabled, or, when nothing is running, starts the first usable task with a
 * TaskCallback2. execute forwards work to the running task, and reset sets state back to 1 and
 * drains again. All access to queue, current and state is synchronized on this instance; the
 * static helpers let other classes in the package reach that state.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

public final class TaskQueue {
    private final AdManager4 adManager;
    @GuardedBy("this")
    private CachedTask current;
    private final ConfigReader2 configReader;
    private final TaskDispatcher dispatcher;
    @GuardedBy("this")
    private final ArrayDeque queue;
    @GuardedBy("this")
    private int state = 1;

    public TaskQueue(AdManager4 adManager, ConfigReader2 configReader, TaskDispatcher dispatcher) {
        this.adManager = adManager;
        this.configReader = configReader;
        this.dispatcher = dispatcher;
        this.queue = new ArrayDeque();
        // Registered after all fields are assigned, so the listener only ever sees a fully built
        // queue.
        configReader.start(new QueueListener(this));
    }

    private final synchronized void drainQueue() {
        ConfigFlag flag = FlagKeys.QUEUE_ENABLED;
        if (((Boolean) ServiceHolder3.getInstance().getValue(flag)).booleanValue() && !AppRuntime.getInstance().getConfig().getSettings().isEnabled()) {
            this.queue.clear();
        } else if (isIdle()) {
            while (!this.queue.isEmpty()) {
                PendingTask pendingTask = (PendingTask) this.queue.pollFirst();
                // Tasks whose adapter info is missing or reported unavailable are polled and
                // dropped; the first usable one becomes current, and the return means a single
                // drain starts at most one task.
                if (pendingTask == null || pendingTask.getAdapterInfo() != null && this.adManager.isAdapterAvailable(pendingTask.getAdapterInfo())) {
                    CachedTask cachedTask = new CachedTask(this.adManager, this.dispatcher, pendingTask);
                    this.current = cachedTask;
                    cachedTask.start(new TaskCallback2(this, pendingTask));
                    return;
                }
            }
        }
    }

    private final synchronized boolean isIdle() {
        return this.current == null;
    }

    @Nullable
    public final synchronized FutureResult execute(PendingTask pendingTask) {
        // The state is set to 2 even when no task is running.
        this.state = 2;
        if (isIdle()) {
            // Callers get null whenever nothing is current.
            return null;
        }
        return this.current.execute(pendingTask);
    }

    public final synchronized void enqueue(PendingTask pendingTask) {
        // Adding does not start anything; the task waits until reset or drainQueueOf drains the
        // queue.
        this.queue.add(pendingTask);
    }

    final synchronized void reset() {
        this.state = 1;
        drainQueue();
    }

    // Static access to the private state for collaborating classes.
    static ArrayDeque queueOf(TaskQueue taskQueue) {
        return taskQueue.queue;
    }

    static void clearCurrent(TaskQueue taskQueue, CachedTask cachedTask) {
        // Clears whatever task is current; the passed task is not compared against it.
        taskQueue.current = null;
    }

    static void drainQueueOf(TaskQueue taskQueue) {
        taskQueue.drainQueue();
    }

    static int stateOf(TaskQueue taskQueue) {
        return taskQueue.state;
    }
}
