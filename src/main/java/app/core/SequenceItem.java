/*
 * Comparable item exposing a value, an integer priority and an active flag.
 */
package app.core;

import com.google.android.gms.internal.ads.zzguo;

public interface SequenceItem extends Comparable {
   zzguo getValue();

   int getPriority();

   boolean isActive();
}
