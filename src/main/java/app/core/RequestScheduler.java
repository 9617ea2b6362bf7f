/*
 * Wraps the context in a new StreamUtils on each call and returns the Future from starting the
 * given task.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbeb;

import java.util.concurrent.Future;

public final class RequestScheduler {

    public static final Future schedule(final Context context, final zzbeb task) {
        return new StreamUtils(context).start(task);
    }
}
