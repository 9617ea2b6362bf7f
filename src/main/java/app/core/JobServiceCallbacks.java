/*
 * Callbacks a service implements to stop work by start id, handle an Intent and report job
 * completion.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallbacks {
    boolean onStopJob(int startId);
    void onHandleIntent(Intent intent);
    void onJobFinished(JobParameters params, boolean wantsReschedule);
}
