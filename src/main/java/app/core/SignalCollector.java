/*
 * Records touch events and produces signal strings from a context and input, optionally with a
 * view, activity or extra data; recordTouch may throw zzfou.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzfou;

public interface SignalCollector {
   void recordTouch(String input, MotionEvent event) throws zzfou;

   String getSignal(Context context, String input, View view, Activity activity);

   String getBasicSignal(Context context, String input);

   String getSignalWithData(Context context, String input, String data, View view, Activity activity);
}
