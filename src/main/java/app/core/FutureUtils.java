/*
 * Blocks on a future until it completes, calling get() again after each interrupt.
 * ExecutionException still propagates. If any interrupt occurred, the thread's interrupt flag is
 * restored in finally, even when get() throws.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static Object getUninterruptibly(Future<?> future) throws ExecutionException {
        int interrupted = 0;
        try {
            while(true) {
                try {
                    Object result = future.get();
                    return result;
                } catch (InterruptedException e) {
                    interrupted = 1;
                }
            }
        } finally {
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
