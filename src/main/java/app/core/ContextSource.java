/*
 * Abstract pairing of a Context with an optional future result; getResult may return null.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.auth.zzde;

import javax.annotation.Nullable;

abstract class ContextSource {
   abstract Context getContext();

   @Nullable
   abstract ValueFuture<zzde<UriHeaderMap>> getResult();
}
