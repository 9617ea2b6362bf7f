/*
 * Callback for an operation's outcome: completion, success, or an error carrying zzcce.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcce;

public interface ResultListener8
{
    void onComplete();

    void onError(final zzcce p0);

    void onSuccess();
}
