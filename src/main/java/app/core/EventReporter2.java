package app.core;

/**
 * WatchDogReporter under the name some callers use.
 */
public class EventReporter2 extends WatchDogReporter {
}
