/*
 * Tracks per-task download state and relays it to one optional Listener. Each callback looks up a
 * TaskInfo in a BreakpointStore that was given this object as its Creator, with create(key)
 * building new entries. applyBreakpoint copies breakpoint data in, the restore callbacks then set
 * the resumed, resumable and pending flags, onProgress adds to an atomic byte count, and onTaskEnd
 * takes the entry out with remove. The listener may be unset, in which case state is still updated
 * but nothing is reported.
 */
package app.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.concurrent.atomic.AtomicLong;

public class DownloadBreakpointListener implements BreakpointStore.Creator<DownloadBreakpointListener.TaskInfo> {
    private Listener listener;
    private final BreakpointStore<TaskInfo> store = new BreakpointStore<>(this);

    public interface Listener {
        void onFetchProgress(@NonNull com.liulishuo.okdownload.ua2 task, @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long increaseBytes, @IntRange(from = 0) long totalBytes);

        void onProgressUpdate(@NonNull com.liulishuo.okdownload.ua2 task, @IntRange(from = 0) long increaseBytes, @IntRange(from = 0) long totalBytes);

        void onResumeFailed(@NonNull com.liulishuo.okdownload.ua2 task, @NonNull ResumeFailedCause resumeFailedCause);

        void onTaskEnd(@NonNull com.liulishuo.okdownload.ua2 task, @NonNull EndCause endCause, @Nullable Exception exc, @NonNull TaskInfo breakpointInfo);

        void onTaskInfoAvailable(@NonNull com.liulishuo.okdownload.ua2 task, @NonNull TaskInfo breakpointInfo);
    }

    /**
     * The three Boolean flags are tri-state: null means not yet set. applyBreakpoint fills only
     * nulls, so values written by onRestore or onRestoreComplete survive a later applyBreakpoint.
     */
    public static class TaskInfo implements BreakpointStore.StoreItem {
        int blockCount;
        /**
         * Atomic so that onProgress can add to it with addAndGet without locking.
         */
        final AtomicLong downloadedBytes = new AtomicLong();
        final int id;
        long increaseBytes;
        volatile Boolean pending;
        Boolean resumable;
        Boolean resumed;

        TaskInfo(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public void applyBreakpoint(@NonNull com.liulishuo.okdownload.core.breakpoint.ua2 breakpointInfo) {
            // The block count and byte counts are overwritten from the breakpoint on every call;
            // only the flags below keep earlier values.
            this.blockCount = breakpointInfo.¥();
            this.increaseBytes = breakpointInfo.Â();
            this.downloadedBytes.set(breakpointInfo.Ã());
            if (this.resumed == null) {
                this.resumed = Boolean.FALSE;
            }
            if (this.resumable == null) {
                // The default comes from the copied byte count: a breakpoint with 0 bytes gives
                // false, and one with 4096 gives true.
                this.resumable = this.downloadedBytes.get() > 0;
            }
            if (this.pending == null) {
                this.pending = Boolean.TRUE;
            }
        }
    }

    public void onConnected(com.liulishuo.okdownload.ua2 task) {
        TaskInfo taskInfo = store.get(task, task.Ì());
        if (taskInfo != null) {
            // Both flags are unboxed here, so they must already hold values; applyBreakpoint sets
            // any that are null. After onRestoreComplete both are TRUE, so the first connect
            // clears pending.
            if (taskInfo.resumable.booleanValue() && taskInfo.pending.booleanValue()) {
                taskInfo.pending = Boolean.FALSE;
            }
            if (this.listener != null) {
                // The arguments go in the order blockCount, the current downloaded total, then
                // increaseBytes.
                this.listener.onFetchProgress(task, taskInfo.blockCount, taskInfo.downloadedBytes.get(), taskInfo.increaseBytes);
            }
        }
    }

    public void onRestore(com.liulishuo.okdownload.ua2 task, @NonNull com.liulishuo.okdownload.core.breakpoint.ua2 breakpointInfo, ResumeFailedCause failedCause) {
        TaskInfo taskInfo = store.get(task, breakpointInfo);
        if (taskInfo != null) {
            // Breakpoint values are applied first so that the flag writes below override whatever
            // applyBreakpoint chose.
            taskInfo.applyBreakpoint(breakpointInfo);
            // On the first restore of an entry, resumed is FALSE (set by applyBreakpoint), so
            // nothing is reported. Once this method has set it TRUE, any further restore of the
            // same entry reports onResumeFailed.
            if (taskInfo.resumed.booleanValue() && this.listener != null) {
                this.listener.onResumeFailed(task, failedCause);
            }
            taskInfo.resumed = Boolean.TRUE;
            taskInfo.resumable = Boolean.FALSE;
            taskInfo.pending = taskInfo.resumed;
        }
    }

    public void onRestoreComplete(com.liulishuo.okdownload.ua2 task, @NonNull com.liulishuo.okdownload.core.breakpoint.ua2 breakpointInfo) {
        TaskInfo taskInfo = store.get(task, breakpointInfo);
        if (taskInfo != null) {
            taskInfo.applyBreakpoint(breakpointInfo);
            taskInfo.resumed = Boolean.TRUE;
            taskInfo.resumable = Boolean.TRUE;
            taskInfo.pending = Boolean.TRUE;
        }
    }

    public void onProgress(com.liulishuo.okdownload.ua2 task, long increaseBytes) {
        TaskInfo taskInfo = store.get(task, task.Ì());
        if (taskInfo != null) {
            // Example: 1000 bytes counted so far plus an increase of 200 gives 1200, which the
            // listener receives as its second argument.
            taskInfo.downloadedBytes.addAndGet(increaseBytes);
            if (this.listener != null) {
                this.listener.onProgressUpdate(task, taskInfo.downloadedBytes.get(), taskInfo.increaseBytes);
            }
        }
    }

    public void onTaskEnd(com.liulishuo.okdownload.ua2 task, EndCause cause, @Nullable Exception realCause) {
        // The store's remove call runs whether or not a listener is set.
        TaskInfo info = store.remove(task, task.Ì());
        if (this.listener != null) {
            this.listener.onTaskEnd(task, cause, realCause, info);
        }
    }

    public void onTaskStart(com.liulishuo.okdownload.ua2 task) {
        // Looks the entry up with find and a null breakpoint, unlike the other callbacks, which
        // use get.
        TaskInfo taskInfo = store.find(task, null);
        if (this.listener != null) {
            this.listener.onTaskInfoAvailable(task, taskInfo);
        }
    }

    @Override
    public TaskInfo create(int key) {
        return new TaskInfo(key);
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }
}
