/*
 * Adds callbacks to the BreakpointStore contract for a task's start and its end with a cause, and
 * for block-level fetch progress that may throw IOException. It also adds completion,
 * breakpoint-info and dirty-state queries, most keyed by integer task id.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.IOException;

public interface DownloadListener extends BreakpointStore {

    void onTaskStart(int id);

    void onTaskEnd(int id, @NonNull EndCause cause, @Nullable Exception realCause);

    void onFetchProgress(@NonNull BreakpointInfo task, int blockIndex, long increaseBytes) throws IOException;

    boolean isCompleted(int id);

    @Nullable BreakpointInfo getInfo(int id);

    boolean isDirty(int id);
}
