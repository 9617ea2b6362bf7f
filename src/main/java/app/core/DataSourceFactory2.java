/*
 * Builds a ContextClient around the application context, falling back to the passed context when
 * getApplicationContext returns null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

public final class DataSourceFactory2 {
    @SuppressLint("RestrictedApi")
    public static ContextClient create(Context context) {
        Context applicationContext = context.getApplicationContext();
        ContextHolder holder = new ContextHolder(applicationContext == null ? context : applicationContext);

        return new ContextClientImpl(holder);
    }
}
