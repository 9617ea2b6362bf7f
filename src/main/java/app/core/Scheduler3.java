/*
 * Exposes one shared instance, built by wrapping a new BaseScheduler in SchedulerWrapper.
 */
package app.core;

interface Scheduler3 {
  Scheduler3 INSTANCE = create();

  static Scheduler3 create() {
    BaseScheduler base = new BaseScheduler();
    return new SchedulerWrapper(base);
  }
}
