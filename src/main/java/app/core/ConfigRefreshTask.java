package app.core;

/** Refreshes the config of the target's listener. */
public final class ConfigRefreshTask implements Runnable {

  public final EventListenerAdapter target;

  public ConfigRefreshTask(EventListenerAdapter target) {
    this.target = target;
  }

  @Override
  public final void run() {
    // The refresher is looked up for the listener on each run, not at construction.
    ConfigRefresher.getInstance(target.listener).refresh();
  }
}
