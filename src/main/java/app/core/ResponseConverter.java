/*
 * Single-method interface that converts one zzcbc input into a FutureResult.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbc;

public interface ResponseConverter {
    FutureResult convert(zzcbc input);
}
