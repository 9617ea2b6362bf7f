package app.core;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/**
 * Lets the app's broadcast receivers skip an event while the device user is still locked (direct
 * boot): the library database and preferences live in credential-protected storage, which cannot
 * be opened before the first unlock.
 */
public final class ReceiverGuard {
    private ReceiverGuard() {
    }

    public static boolean isBlocked(Context context) {
        return context == null || !UserManagerCompat.isUserUnlocked(context);
    }

    public static boolean isSuppressed(Context context) {
        return isBlocked(context);
    }
}
