/*
 * Holds event-bus settings as package-private fields with defaults, and resolves the logger and
 * main-thread support on request, falling back when none was set. Both fallbacks probe for an
 * Android main looper, and a RuntimeException from that probe counts as a non-Android environment.
 */
package app.core;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings for an event bus, including the logger and main-thread support it uses.
 */
public class EventBusBuilder {
    /**
     * Created once when the class loads and shared by every builder that keeps the default
     * executor.
     */
    private final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    boolean sendNoSubscriberEvent;
    boolean sendSubscriberExceptionEvent;
    boolean throwSubscriberException;
    boolean logSubscriberExceptions;
    boolean logNoSubscriberMessages;
    boolean eventInheritance = true;
    boolean ignoreGeneratedIndex;
    boolean strictMethodVerification;
    ExecutorService executorService = DEFAULT_EXECUTOR;
    List<ServiceLocator2> subscriberInfoIndexes;
    BusLogger logger;
    MainThreadSupport mainThreadSupport;


    /**
     * Four flags start true; every other flag stays false except eventInheritance, which its
     * declaration sets to true.
     */
    EventBusBuilder() {
        sendNoSubscriberEvent = true;
        sendSubscriberExceptionEvent = true;
        logSubscriberExceptions = true;
        logNoSubscriberMessages = true;
    }

    Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            // Not a functional Android environment
            return null;
        }
    }

    BusLogger getLogger() {
        if (logger != null) {
            return logger;
        } else {
            // Without an explicit logger, this uses an Android logger tagged EventBus when both
            // the Android logger and a main looper are available, otherwise a console logger,
            // creating a new one on each call.
            return BusLogger.AndroidLogger.isAvailable() && getMainLooperOrNull() != null ? new BusLogger.AndroidLogger("EventBus") : new BusLogger.ConsoleLogger();
        }
    }

    MainThreadSupport getMainThreadSupport() {
        if (mainThreadSupport != null) {
            return mainThreadSupport;
        } else if (BusLogger.AndroidLogger.isAvailable()) {
            Object looperOrNull = getMainLooperOrNull();
            // Null when no main looper can be obtained.
            return looperOrNull != null ? new MainThreadSupport.LooperMainThreadSupport((Looper) looperOrNull) : null;
        } else {
            return null;
        }
    }
}
