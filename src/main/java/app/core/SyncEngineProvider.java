/*
 * Builds a new SyncEngine on every get by taking one instance from each of five factories: clock,
 * timing clock, stats, session store and network monitor. create only wraps the factories.
 * newInstance builds an engine straight from ready instances and is also what get uses, so both
 * paths pass the same argument order to the engine.
 */
package app.core;

public final class SyncEngineProvider implements Provider5<SyncEngine> {
  private final Factory<ClockSource> clockFactory;
  /**
   * There are two separate ClockSource factories; this one fills the engine's second argument, so
   * swapping them swaps the roles the clocks play.
   */
  private final Factory<ClockSource> timingClockFactory;
  private final Factory<StatsCollector> statsFactory;
  private final Factory<SessionStore> sessionFactory;
  private final Factory<NetworkMonitor> networkFactory;

  public SyncEngineProvider(Factory<ClockSource> clock,
                              Factory<ClockSource> timingClock,
                              Factory<StatsCollector> stats,
                              Factory<SessionStore> session,
                              Factory<NetworkMonitor> network) {
    this.clockFactory = clock;
    this.timingClockFactory = timingClock;
    this.statsFactory = stats;
    this.sessionFactory = session;
    this.networkFactory = network;
  }

  public static SyncEngineProvider create(Factory<ClockSource> clock,
                                            Factory<ClockSource> timingClock,
                                            Factory<StatsCollector> stats,
                                            Factory<SessionStore> session,
                                            Factory<NetworkMonitor> network) {
    return new SyncEngineProvider(clock, timingClock, stats, session, network);
  }

  public static SyncEngine newInstance(ClockSource clock,
                                       ClockSource timingClock,
                                       StatsCollector stats,
                                       SessionStore sessionStore,
                                       NetworkMonitor networkMonitor) {
    return new SyncEngine(clock, timingClock, stats, sessionStore, networkMonitor);
  }

  @Override
  public SyncEngine get() {
    // Arguments are evaluated left to right, so the factories are asked in a fixed order, and
    // nothing is cached, so each call yields a new engine with new dependencies.
    return newInstance(
            this.clockFactory.get(),
            this.timingClockFactory.get(),
            this.statsFactory.get(),
            this.sessionFactory.get(),
            this.networkFactory.get());
  }
}
