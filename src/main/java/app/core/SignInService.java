package app.core;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Revocation service that only accepts calls from Google Play services. */
public final class SignInService extends RevocationServiceStub {

  private final Context context;

  public SignInService(Context context) {
    this.context = context;
  }

  /**
   * Binder.getCallingUid reflects the remote caller only while a binder call is being handled. Any
   * other caller gets a SecurityException.
   */
  private void checkCallerIsGooglePlay() {
    if (!PlayServicesUidCheck.isGooglePlayServicesUid(
        context, Binder.getCallingUid())) {
      throw new SecurityException(
          "Calling UID " + Binder.getCallingUid() + " is not Google Play services.");
    }
  }

  /** Verifies the caller, then clears the {@link SignInCache}. */
  @Override
  public void revokeAccess() {
    // The caller check runs before any state is touched.
    checkCallerIsGooglePlay();
    SignInCache instance = SignInCache.ensureInstance(context);
    instance.clear();
  }

  /** Verifies the caller, then acts through a client built with the saved options, if any. */
  @Override
  public void signOut() {
    checkCallerIsGooglePlay();
    AccountStorage storage = AccountStorage.getInstance(context);
    GoogleSignInAccount lastSignedInAccount = storage.getAccount();
    // The static default options are kept when no account is stored. Saved options are used only
    // when an account exists.
    GoogleSignInOptions options = GoogleSignInOptions.Ô;
    if (lastSignedInAccount != null) {
      options = storage.getSignInOptions();
    }
    com.google.android.gms.auth.api.signin.ua3 googleApiClient =
        com.google.android.gms.auth.api.signin.ua2.¢(context, options);
    // Which client call runs depends on whether an account was stored.
    if (lastSignedInAccount != null) {
      googleApiClient.Î();
    } else {
      googleApiClient.Ï();
    }
  }
}
