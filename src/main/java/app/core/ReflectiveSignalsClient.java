/*
 * Adapts an untyped target object to the SignalCollector contract by calling its methods
 * reflectively by name. Signal requests fill a map from the MapSource with the context, views and
 * a tag under "f", pass it to the target's "xss" method, and return the resulting bytes
 * Base64-encoded inside a u138 message; a failed call is logged and yields null. Lifecycle and
 * event calls instead wrap any failure in a zzfou with a numeric code. Every method that touches
 * the target is synchronized on this instance, so calls made through this client never overlap.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfou;
import com.google.android.gms.internal.ads.zzgpw;

import java.util.HashMap;
import java.util.Map;

final class ReflectiveSignalsClient implements SignalCollector
{
    private final SignalsListener listener;
    private final EventLogger2 logger;
    private final Object target;
    private final MapSource mapSource;
    
    /**
     * Returns null for a null array, so a failed invokeSignals passes straight through to the
     * caller as null.
     */
    @Nullable
    private static String encodeSignals(final byte[] array) {
        if (array == null) {
            return null;
        }
        // The bytes go through zzgpw.zzv into a u138 built via u136, and the serialized message,
        // not the raw bytes, is what gets Base64-encoded.
        final com.google.android.gms.internal.ads.u136 builder = com.google.android.gms.internal.ads.u138.Ù();
        builder.Ì(5);
        builder.Ê(zzgpw.zzv(array));
        return Base64.encodeToString(((com.google.android.gms.internal.ads.u138) builder.Ç()).¢(), 11);
    }
    
    // Calls the target's "xss" method reflectively; the first map is not passed on.
    @Nullable
    private final synchronized byte[] invokeSignals(final Map map, final Map map2) {
        // Timed so that a failure can be logged with code 2007 together with the elapsed
        // milliseconds.
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // getDeclaredMethod only finds methods declared on the target's own class, not
            // inherited ones; a missing method, an access failure or an exception thrown inside
            // xss all land in the catch.
            return (byte[])this.target.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(this.target, null, (Object)map2);
        }
        catch (final Exception ex) {
            this.logger.logException(2007, System.currentTimeMillis() - currentTimeMillis, ex);
            return null;
        }
    }
    
    @Override
    public final synchronized void recordEvent(final String s, final MotionEvent value) throws zzfou {
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            final HashMap value2 = new HashMap();
            // A new Throwable captures the calling thread's stack trace at the moment of the event
            // and hands it to the target.
            value2.put("t", new Throwable());
            value2.put("aid", null);
            value2.put("evt", value);
            this.target.getClass().getDeclaredMethod("he", Map.class).invoke(this.target, value2);
            // Latency is logged only when the call succeeds; any failure, including a missing "he"
            // method, is rethrown as zzfou code 2005 with nothing logged.
            this.logger.logLatency(3003, System.currentTimeMillis() - currentTimeMillis);
        }
        catch (final Exception ex) {
            throw new zzfou(2005, ex);
        }
    }
    
    @Nullable
    @Override
    public final synchronized String getSignalsWithView(final Context context, final String s, final View view, final Activity value) {
        final Map entries = this.mapSource.getViewEntries();
        // Each signals method tags its map under "f": "v" here, "q" in getSignals and "c" in
        // getSignalsForClick, and each sets "aid" to null.
        entries.put("f", "v");
        entries.put("ctx", context);
        entries.put("aid", null);
        entries.put("view", view);
        entries.put("act", value);
        return encodeSignals(this.invokeSignals(null, entries));
    }
    
    @Nullable
    @Override
    public final synchronized String getSignals(final Context context, final String s) {
        final Map entries = this.mapSource.getQueryEntries();
        entries.put("f", "q");
        entries.put("ctx", context);
        entries.put("aid", null);
        return encodeSignals(this.invokeSignals(null, entries));
    }
    
    @Nullable
    @Override
    public final synchronized String getSignalsForClick(final Context context, final String s, final String s2, final View value, final Activity value2) {
        final Map entries = this.mapSource.getEntries();
        entries.put("f", "c");
        entries.put("ctx", context);
        // Only the click variant forwards its second string argument, stored under "cs".
        entries.put("cs", s2);
        entries.put("aid", null);
        entries.put("view", value);
        entries.put("act", value2);
        return encodeSignals(this.invokeSignals(null, entries));
    }
    
    public final synchronized int getLastCallState() throws zzfou {
        try {
            // A null result from lcs fails the Integer unboxing, which is also caught and reported
            // as zzfou code 2006.
            return (Integer)this.target.getClass().getDeclaredMethod("lcs", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
        }
        catch (final Exception ex) {
            throw new zzfou(2006, ex);
        }
    }
    
    /**
     * Only a successful close logs latency, with code 3001; failures become zzfou code 2003.
     */
    public final synchronized void close() throws zzfou {
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            this.target.getClass().getDeclaredMethod("close", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
            this.logger.logLatency(3001, System.currentTimeMillis() - currentTimeMillis);
        }
        catch (final Exception ex) {
            throw new zzfou(2003, ex);
        }
    }
    
    /**
     * Returns the target's init result; a null result fails the Boolean unboxing and, like any
     * reflective failure, surfaces as zzfou code 2001.
     */
    final synchronized boolean init() throws zzfou {
        try {
            return (Boolean)this.target.getClass().getDeclaredMethod("init", (Class<?>[])new Class[0]).invoke(this.target, new Object[0]);
        }
        catch (final Exception ex) {
            throw new zzfou(2001, ex);
        }
    }
    
    /**
     * The target's type is not checked here; a mismatch only shows up when one of its methods is
     * first invoked.
     */
    ReflectiveSignalsClient(@NonNull final Object target, @NonNull final SignalsListener listener, @NonNull final MapSource mapSource, @NonNull final EventLogger2 logger) {
        this.target = target;
        this.listener = listener;
        this.mapSource = mapSource;
        this.logger = logger;
    }
    
    final SignalsListener getListener() {
        return this.listener;
    }
}
