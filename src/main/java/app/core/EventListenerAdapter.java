/*
 * Receives map events and, when the owning refresher accepts the map, schedules a config refresh
 * on the refresher's executor.
 */
package app.core;

import java.util.Map;

final class EventListenerAdapter implements MapConsumer {
  final ConfigRefresher owner;

  @Override
  public final void accept(Object obj, Map map) {
    // The map decides whether to refresh; the first argument is never read.
    if (!ConfigRefresher.shouldHandle(owner, map)) {
      return;
    }
    ConfigRefresher.getExecutor(owner).execute(new ConfigRefreshTask(this));
  }

  EventListenerAdapter(ConfigRefresher owner) {
    this.owner = owner;
  }
}
