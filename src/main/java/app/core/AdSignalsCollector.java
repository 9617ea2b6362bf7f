/*
 * Collects ad signals through one of two providers, chosen by a mode that feature flags set at
 * construction. The constructor reads the flags, may run the SDK check, then runs run() on a
 * background executor or inline. run() builds the provider for the current mode, falls back to the
 * primary provider when needed, and releases initLatch in its finally block. getSignals and
 * collectSignalsWithView block on that latch through awaitInit(), then ask getActiveSignals() for
 * the provider, returning an empty string when there is none. Touch and motion events that arrive
 * before a provider exists are queued in pendingEvents and replayed in arrival order by
 * flushPendingEvents().
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.u15e;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public final class AdSignalsCollector implements Runnable, SignalsProvider {

    /**
     * Context used only during setup by initAdSignals(), run() and createPrimarySignals(); run()
     * nulls it in its finally block.
     */
    @Nullable
    private Context appContext;

    // Touch events recorded before a provider was ready; replayed by flushPendingEvents().
    private final List pendingEvents;

    /**
     * Never cleared, so the task that run() queues on the executor in mode 2 can still read it
     * after appContext has been nulled.
     */
    private final Context applicationContext;

    /**
     * Same object as adRequestParams but never cleared, for the same reason as applicationContext:
     * the deferred task in run() may start after the finally block.
     */
    private final zzcgv originalRequestParams;

    @Nullable
    private zzcgv adRequestParams;

    /**
     * Holds the u15e object built in run(); read only when getMode() is 2. recordTouch reads it
     * without waiting on the latch, and the AtomicReference makes the stored value visible to that
     * other thread.
     */
    private final AtomicReference secondarySignals;

    /**
     * Holds the AdRequestBuilder4 from createPrimarySignals(); read whenever getMode() is not 2.
     */
    private final AtomicReference primarySignals;

    /**
     * Count of one, released only at the end of run(); awaitInit() waits on it.
     */
    final CountDownLatch initLatch;

    private final EventLogger2 errorReporter;

    /**
     * Passed to u15e.À and to EventLogger2.create.
     */
    private final boolean legacyFlag;
    /**
     * When set, getMode() reports 1 until sdkEnabled is true.
     */
    private final boolean gateFlag;
    /**
     * Allows run() to switch from the secondary to the primary provider when u15e's É() returns
     * false.
     */
    private final boolean fallbackFlag;

    private final Executor executor;

    /**
     * 1 selects the primary provider and 2 the secondary. It starts from SECONDARY_SIGNALS_MODE
     * and can drop from 2 to 1 inside run().
     */
    private int mode;

    /**
     * Result of initAdSignals(), set in the constructor or, when DEFERRED_SDK_INIT is on, at the
     * start of run().
     */
    @VisibleForTesting
    protected boolean sdkEnabled = false;

    /**
     * Does not wait on the latch, and views are not queued: a view registered before run() stores
     * a provider is dropped.
     */
    @Override
    public final void registerView(View view) {

        SignalsProvider signalsProvider = getActiveSignals();
        if (signalsProvider != null) {
            signalsProvider.registerView(view);
        }

    }

    /**
     * Waits for run(), replays queued events, then asks the provider with the application context
     * of the argument. An interrupted wait or a missing provider gives "".
     */
    @Override
    public final String getSignals(
            Context adRequestContext) {

        if (awaitInit()) {

            SignalsProvider signalsProvider = getActiveSignals();
            if (signalsProvider != null) {
                flushPendingEvents();

                return signalsProvider.getSignals(getApplicationContextOf(adRequestContext));
            }
        }

        return "";
    }

    /**
     * Does not wait on the latch. Without a provider the three ints are boxed into an Object[3],
     * which flushPendingEvents() tells apart from motion events by array length. Replaying the
     * queue first keeps older events ahead of this one.
     */
    @Override
    public final void recordTouch(int x, int y, int metaState) {
        SignalsProvider signalsProvider = getActiveSignals();
        if (signalsProvider != null) {
            flushPendingEvents();

            signalsProvider.recordTouch(x, y, metaState);
        } else {

            pendingEvents.add(new Object[]{
                    Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(metaState)});
        }
    }

    @Override
    public final void recordMotionEvent(MotionEvent event) {
        // Same flow as recordTouch, but the event is queued as a one-element array holding the
        // caller's MotionEvent object itself.
        SignalsProvider signalsProvider = getActiveSignals();
        if (signalsProvider != null) {
            flushPendingEvents();

            signalsProvider.recordMotionEvent(event);
        } else {

            pendingEvents.add(new Object[]{event});
        }
    }

    @Override
    public final String collectSignalsSimple(
            Context adRequestContext, String gmsVersion, View view) {
        // Delegates with a null Activity.
        return collectSignalsWithView(adRequestContext, gmsVersion, view, null);
    }

    @Override
    public final String collectSignalsWithView(
            Context adRequestContext,
            String gmsVersion,
            View view,
            Activity mainActivity) {
        if (awaitInit()) {

            SignalsProvider signalsProvider = getActiveSignals();

            // The view is tagged with 4 before the provider null check, so tagging also happens
            // when the call returns "".
            if (((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.VIEW_SIGNAL_LOGGING)).booleanValue()) {
                AppRuntime.getViewUtils();
                DisplayUtils2.tagView(view, 4, null);
            }

            if (signalsProvider != null) {
                flushPendingEvents();

                return signalsProvider.collectSignalsWithView(
                        getApplicationContextOf(adRequestContext), gmsVersion, view, mainActivity);
            }
        }

        return "";
    }

    @Override
    public final String collectViewSignals(
            Context adRequestContext, @Nullable View view, @Nullable Activity mainActivity) {
        // This flag decides only whether to wait on the latch first. Both branches tag the view
        // with 2 under VIEW_SIGNAL_LOGGING. Unlike the other collect methods, neither branch
        // replays queued events or switches to the application context.
        if (((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.AWAIT_VIEW_SIGNALS)).booleanValue()) {
            if (awaitInit()) {

                SignalsProvider signalsProvider = getActiveSignals();

                if (((Boolean) ServiceHolder3.getInstance()
                                                 .getValue(FlagKeys.VIEW_SIGNAL_LOGGING))
                        .booleanValue()) {
                    AppRuntime.getViewUtils();
                    DisplayUtils2.tagView(view, 2, null);
                }

                if (signalsProvider != null) {
                    return signalsProvider.collectViewSignals(
                            adRequestContext, view, mainActivity);
                }
            }
        } else {
            // Without the wait, a call made before run() stores a provider gets "".
            SignalsProvider signalsProvider = getActiveSignals();

            if (((Boolean) ServiceHolder3.getInstance()
                                                 .getValue(FlagKeys.VIEW_SIGNAL_LOGGING))
                    .booleanValue()) {
                AppRuntime.getViewUtils();
                DisplayUtils2.tagView(view, 2, null);
            }
            if (signalsProvider != null) {
                return signalsProvider.collectViewSignals(
                        adRequestContext, view, mainActivity);
            }
        }

        return "";
    }

    /**
     * Builds a SignalInfoClient from appContext, an API level from SignalInfoApi, a
     * CollectorCallback bound to this collector and the SIGNAL_SERVER_LOGGING flag, then returns
     * check(1). It reads appContext, so it must run before run()'s finally block nulls that field;
     * the constructor and run() both call it before that point.
     */
    protected final boolean initAdSignals() {
        CollectorCallback tmp = new CollectorCallback(this);
        Context currentApplicationContext = appContext;
        int signalInfoServerApi = SignalInfoApi.resolveLevel(appContext, errorReporter);
        boolean signalServerLoggingEnabled = ((Boolean) (ServiceHolder3.getInstance().getValue(FlagKeys.SIGNAL_SERVER_LOGGING))).booleanValue();
        return new SignalInfoClient(currentApplicationContext, signalInfoServerApi, tmp, signalServerLoggingEnabled).check(1);
    }

    /**
     * Whatever happens inside, the finally block releases initLatch and drops the setup fields.
     * Waiting callers are unblocked even if an exception other than the caught
     * NullPointerException escapes.
     */
    @Override
    public final void run() {

        try {

            // With DEFERRED_SDK_INIT on, the SDK check runs here instead of in the constructor, so
            // the getMode() call below already sees its result.
            if (((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.DEFERRED_SDK_INIT)).booleanValue()) {
                sdkEnabled = initAdSignals();
            }

            boolean sentGmsRequested = adRequestParams.Ì;
            // True only when the request asks for it and SENT_GMS_DISABLED is off.
            final boolean sentGms =
                    !((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.SENT_GMS_DISABLED)).booleanValue()
                            && sentGmsRequested;
            // Uses getMode() rather than mode: with gateFlag set and the SDK check false, this
            // takes the primary path even though mode is 2.
            if (getMode() == 1) {

                createPrimarySignals(sentGms);

                // Reached when mode is 2 but gating forced the primary path. The secondary object
                // is still built on the executor from originalRequestParams and
                // applicationContext, because the finally block may already have nulled the setup
                // fields. Its result is not stored.
                if (mode == 2) {
                    executor.execute(
                            () -> {
                                long signalsStartTimeMs = System.currentTimeMillis();
                                try {
                                    u15e
                                            .À(
                                                    originalRequestParams.É,
                                                    getApplicationContextOf(applicationContext),
                                                    sentGms,
                                                    legacyFlag)
                                            .Ç();
                                } catch (NullPointerException exception) {
                                    // Milliseconds from the start of the task to the failure,
                                    // reported under code 2027.
                                    long timeoutMs = System.currentTimeMillis() - signalsStartTimeMs;
                                    errorReporter.logException(2027, timeoutMs, exception);
                                }
                            });
                }
            } else {
                // Secondary path: the built object is stored. The collector switches to mode 1
                // with a primary provider when fallbackFlag is set and É() returns false, or when
                // construction throws NullPointerException, which is logged as 2031 with the
                // elapsed time.
                long startTimeMs = System.currentTimeMillis();
                try {
                    u15e gadSignals =
                            u15e.À(
                                    adRequestParams.É,
                                    getApplicationContextOf(appContext),
                                    sentGms,
                                    legacyFlag);

                    secondarySignals.set(gadSignals);

                    if (fallbackFlag && !gadSignals.É()) {
                        // mode is set before createPrimarySignals, which passes mode to
                        // AdRequestBuilder4.create, so the builder receives 1.
                        mode = 1;
                        createPrimarySignals(sentGms);
                    }
                } catch (NullPointerException exception) {
                    mode = 1;
                    createPrimarySignals(sentGms);
                    errorReporter.logException(
                            2031, System.currentTimeMillis() - startTimeMs, exception);
                }
            }
        } finally {
            // Counting down first unblocks awaitInit(). None of the methods that run after the
            // latch reads appContext or adRequestParams, so clearing them afterwards is harmless.
            initLatch.countDown();
            appContext = null;
            adRequestParams = null;
        }
    }


    /**
     * Order matters: the flags, mode and sdkEnabled are all set before run() is started, because
     * run() and getMode() read them. With ASYNC_SIGNALS_INIT on, run() always goes to the
     * background executor. Otherwise it runs inline unless the caller is on the main thread.
     */
    public AdSignalsCollector(Context context, zzcgv adRequestParams) {
        pendingEvents = new Vector();
        secondarySignals = new AtomicReference<>();
        primarySignals = new AtomicReference<>();
        initLatch = new CountDownLatch(1);
        appContext = context;
        applicationContext = context;
        this.originalRequestParams = adRequestParams;
        this.adRequestParams = adRequestParams;
        // Cached pool shared by the error reporter and the deferred task in run().
        executor = Executors.newCachedThreadPool();
        legacyFlag = ((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.LEGACY_SIGNALS_FLAG)).booleanValue();
        errorReporter = EventLogger2.create(context, executor, legacyFlag);
        gateFlag = ((Boolean) (ServiceHolder3.getInstance().getValue(FlagKeys.SIGNALS_GATE_FLAG))).booleanValue();
        fallbackFlag = ((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.SIGNALS_FALLBACK_FLAG)).booleanValue();
        if (((Boolean) (ServiceHolder3.getInstance().getValue(FlagKeys.SECONDARY_SIGNALS_MODE)))
                .booleanValue()) {
            mode = 2;
        } else {
            mode = 1;
        }

        // Unless deferred, the SDK check runs synchronously here, before run() can read
        // sdkEnabled.
        if (!((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.DEFERRED_SDK_INIT)).booleanValue()) {
            sdkEnabled = initAdSignals();
        }

        if (((Boolean) ServiceHolder3.getInstance().getValue(FlagKeys.ASYNC_SIGNALS_INIT)).booleanValue()) {
            SharedExecutors.BACKGROUND.execute(this);
            return;
        }
        GlobalConfig.getInstance();
        if (ThreadChecks.isMainThread()) {
            SharedExecutors.BACKGROUND.execute(this);
        } else {
            run();
        }
    }


    /**
     * Reads adRequestParams and appContext, so it is called only from run() before the finally
     * block. The current mode value goes to AdRequestBuilder4.create.
     */
    private final void createPrimarySignals(boolean sentGms) {
        AdRequestBuilder4 adRequestBuilder4 =
                AdRequestBuilder4.create(
                        adRequestParams.É,
                        getApplicationContextOf(appContext),
                        sentGms,
                        mode);
        primarySignals.set(adRequestBuilder4);
    }


    /**
     * Waits with no timeout, so a call made during a slow setup blocks until run() finishes.
     */
    public final boolean awaitInit() {
        try {
            // Blocks until run() has finished setting up the signal providers.
            initLatch.await();
            return true;
        } catch (InterruptedException e) {
            AdLog.logWarningWithThrowable("Interrupted during GADSignals creation.", e);

            // An interrupted wait aborts the signal collection.
            return false;
        }
    }

    /**
     * Either reference may still be null before run() sets it; callers treat null as "no
     * provider".
     */
    @Nullable
    private final SignalsProvider getActiveSignals() {

        if (getMode() == 2) {
            return (SignalsProvider) secondarySignals.get();
        }
        return (SignalsProvider) primarySignals.get();
    }

    /**
     * Static accessor that gives code outside this class the private errorReporter.
     */
    static EventLogger2 getErrorReporter(AdSignalsCollector collector) {
        return collector.errorReporter;
    }

    /**
     * E.g. gateFlag true, sdkEnabled false and mode 2 gives 1; with sdkEnabled true it gives 2.
     * Without gateFlag, mode is returned as is.
     */
    protected final int getMode() {
        if (gateFlag) {
            if (!sdkEnabled) {

                return 1;
            }
        }

        return mode;
    }


    /**
     * Replays every queued entry to the current provider, then clears the list so no entry is
     * replayed twice. Entries whose length is neither 1 nor 3 are skipped. Holding the Vector's
     * monitor, which its own add() also uses, stops another thread from adding an entry during the
     * loop.
     */
    private final void flushPendingEvents() {

        SignalsProvider signalsProvider = getActiveSignals();
        if (!pendingEvents.isEmpty()) {


            if (signalsProvider != null) {
              synchronized (pendingEvents) {
                for (Object object : pendingEvents) {

                    Object[] values = (Object[]) object;
                    if (values.length == 1) {
                        signalsProvider.recordMotionEvent((MotionEvent) values[0]);
                    } else if (values.length == 3) {
                        signalsProvider.recordTouch(
                                ((Integer) values[0]).intValue(),
                                ((Integer) values[1]).intValue(),
                                ((Integer) values[2]).intValue());
                    }
                }

                pendingEvents.clear();
              }
            }
        }
    }

    /**
     * Calls getApplicationContext directly on the argument, so a null context throws
     * NullPointerException.
     */
    private static final Context getApplicationContextOf(Context adRequestContext) {
        Context applicationContext = adRequestContext.getApplicationContext();

        // Falls back to the given context when no application context is available.
        return applicationContext != null ? applicationContext : adRequestContext;
    }
}
