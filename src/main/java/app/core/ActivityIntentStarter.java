/*
 * Adapts an Activity to Callback5Intent by forwarding startIntentSenderForResult with its
 * arguments unchanged, so the result comes back through that activity's onActivityResult.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

final class ActivityIntentStarter implements Callback5Intent
{
    final Activity activity;

    /**
     * Only the activity is kept from the constructor arguments.
     */
    ActivityIntentStarter(final AppUpdateController tj, final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void startIntentSenderForResult(final IntentSender intentSender, final int n, final Intent intent, final int n2, final int n3, final int n4, final Bundle bundle) throws IntentSender.SendIntentException {
        this.activity.startIntentSenderForResult(intentSender, n, intent, n2, n3, n4, bundle);
    }
}
