/*
 * Runs each submitted task on one shared background thread, in the order submitted.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行任务的类。
 */
public class BackgroundExecutor {

    /**
     * One thread for the whole process, so tasks never overlap.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 在后台执行提供的runnable。
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
