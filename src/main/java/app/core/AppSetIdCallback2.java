/*
 * Binder callback that delivers a Status together with a zzc value that may be null.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.appset.zzc;

public interface AppSetIdCallback2 extends android.os.IInterface {
    void onResult(com.google.android.gms.common.api.Status status, @Nullable zzc appSetId) throws android.os.RemoteException;
}
