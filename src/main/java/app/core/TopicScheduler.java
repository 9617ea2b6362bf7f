package app.core;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.List;

public final class TopicScheduler {
  private final AdResponse adResponse;
  private final Settings3 settings;
  private final JobQueue jobQueue;
  private final SignalLogger signalLogger;
  private final SignalSink signalSink;

  /** Schedules all events using the {@link JobQueue}. */
  public final void scheduleAll(List events) {
    // Every element must be a String, otherwise the loop throws ClassCastException. Each event
    // gets 2 retries.
    for (String event : (List<String>) events) {
      schedule(event, 2);
    }
  }

  /** Schedules the {@code event} using the {@link JobQueue}. */
  public final void schedule(String event, int maxRetries) {
    // If flag is disabled, only log the event. No more action to be done.
    if (!adResponse.jobsEnabled) {
      // With jobs disabled the event is only logged and no job is queued.
      signalLogger.log(event, signalSink);
      return;
    }
    // One job per event, carrying the app id and its own retry limit.
    TopicJob topicJob = new TopicJob(AppRuntime.get().getContext(), settings.appId, event, maxRetries);
    jobQueue.enqueue(topicJob);
  }

  /** Same as {@code scheduleAll(List)} but with different {@code maxRetries}. */
  public final void scheduleAll(List events, int maxRetries) {
    for (String event : (List<String>) events) {
      schedule(event, maxRetries);
    }
  }

  @VisibleForTesting
  public TopicScheduler(
      JobQueue jobQueue,
      SignalLogger signalLogger,
      AdResponse adResponse,
      Settings3 settings,
      SignalSink signalSink) {
    this.adResponse = adResponse;
    this.settings = settings;
    this.jobQueue = jobQueue;
    this.signalLogger = signalLogger;
    this.signalSink = signalSink;
  }
}
