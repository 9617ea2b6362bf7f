/*
 * Callback pair for a request, notified when it starts and when it finishes with a TaskResult.
 */
package app.core;

interface TaskListener {
    void onRequestStarted(Request2 request2);

    void onRequestFinished(Request2 request2, TaskResult taskResult);
}
