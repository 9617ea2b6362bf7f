package app.core;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Holds one JSONObject, the data field. clear, addEvent and addEventAt only submit a task object
 * to the TaskRunner and return at once, so their effect depends on when the runner runs it.
 */
public final class JsonEventBuffer {
    /**
     * Null until setData or a submitted task assigns it.
     */
    private JSONObject data;
    private final TaskRunner taskRunner;

    public JsonEventBuffer(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    @VisibleForTesting
    public final JSONObject getData() {
        return this.data;
    }

    public final void clear() {
        this.taskRunner.submit(new BackgroundTask(this, null));
    }

    public final void addEvent(JSONObject jSONObject, HashSet hashSet, long j) {
        // The set, the event and the long are passed into the task as they are. Later changes to
        // the same HashSet or JSONObject by the caller are visible to the task.
        this.taskRunner.submit(new AddEventTask(this, hashSet, jSONObject, j, null));
    }

    public final void addEventAt(JSONObject jSONObject, HashSet hashSet, long j) {
        this.taskRunner.submit(new AddEventAtTask(this, hashSet, jSONObject, j, null));
    }

    @VisibleForTesting
    public final void setData(JSONObject jSONObject) {
        this.data = jSONObject;
    }
}
