/*
 * Turns a PendingResult into a Task5 by registering a status listener that completes a task
 * wrapper with the mapper's output. toVoidTask is toTask with NullDeserializer as the mapper.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class FutureTransforms {
    /**
     * One clock shared by every conversion.
     */
    private static final Clock CLOCK = new DefaultClock();

    @KeepForSdk
    public interface ResultMapper<R extends StatusResult, T> {
        @KeepForSdk
        @Nullable
        T map(@NonNull R result);
    }

    @KeepForSdk
    @NonNull
    public static <R extends StatusResult, T> Task5<T> toTask(
            @NonNull PendingResult<R> pendingResult,
            @NonNull ResultMapper<R, T> mapper) {

        Clock clock = CLOCK;
        TaskWrapper taskWrapper = new TaskWrapper<>();
        // The callback holds the pending result, the wrapper and the mapper, so it can complete
        // the task from the status it receives.
        ResultCallbackImpl resultCallback =
                new ResultCallbackImpl(pendingResult, taskWrapper, mapper, clock);
        // Registers the listener after the wrapper exists, so the listener can complete the task
        // returned below.
        pendingResult.addStatusListener(resultCallback);
        return taskWrapper.getTask();
    }

    @KeepForSdk
    @NonNull
    public static <R extends StatusResult> Task5<Void> toVoidTask(
            @NonNull PendingResult<R> pendingResult) {
        return toTask(pendingResult, new NullDeserializer());
    }
}
