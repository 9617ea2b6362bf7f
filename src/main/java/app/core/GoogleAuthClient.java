/*
 * Client for a remote auth service that is bound through the ua4 base class. It turns the service
 * binder into a local interface or a GoogleAuthServiceProxy, and supplies the interface descriptor
 * and start action strings. It also reports a feature array built from AuthFeatures and fixed
 * values for the other overrides.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ua4;

final class GoogleAuthClient extends ua4 {
	@Override
	public final void ¢(String tag) {
		String valueOf = String.valueOf(tag);
		if (valueOf.length() != 0) {
			"GoogleAuthServiceClientImpl disconnected with reason: ".concat(valueOf);
		}
		// The superclass is called in every case, including an empty tag.
		super.¢(tag);
	}

	@Override
	@Nullable
	protected final IInterface É(IBinder binder) {
		if (binder == null) {
			return null;
		}
		// queryLocalInterface returns the local object only when the service lives in the same
		// process; otherwise the raw binder is wrapped in a proxy. The descriptor here must match
		// the one returned by Õ().
		IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.auth.account.data.IGoogleAuthService");
		return queryLocalInterface instanceof GoogleAuthServiceProxy ? (GoogleAuthServiceProxy) queryLocalInterface : new GoogleAuthServiceProxy(binder);
	}

	GoogleAuthClient(Context context, Looper looper, AccountSettings account, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
		super(context, looper, 224, account, connectionCallbacks, connectionFailedListener);
	}

	@Override
	public final int Ä() {
		return 17895000;
	}

	@Override
	public final Feature[] Ì() {
		// The three AuthFeatures fields are read at call time, so the array reflects whatever
		// values they hold when this runs.
		return new Feature[]{AuthFeatures.GOOGLE_AUTH_SERVICE, AuthFeatures.GOOGLE_AUTH_SERVICE_ACCOUNTS, AuthFeatures.GOOGLE_AUTH_SERVICE_TOKENS};
	}

	@Override
	public final boolean ä() {
		return true;
	}

	@Override
	@NonNull
	protected final String Õ() {
		// Must stay identical to the descriptor passed to queryLocalInterface above.
		return "com.google.android.gms.auth.account.data.IGoogleAuthService";
	}

	@Override
	@NonNull
	protected final String Ö() {
		return "com.google.android.gms.auth.account.authapi.START";
	}

	@Override
	protected final boolean Ú() {
		return true;
	}
}
