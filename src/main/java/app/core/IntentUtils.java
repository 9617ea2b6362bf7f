package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Intents given to the web bridge as "intent:" URIs (Intent.toUri(URI_INTENT_SCHEME)). Each call
 * answers whether the intent could be sent; an unparsable URI or a missing target gives false.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** The intent as an "intent:" URI, or null for no intent. */
    public static String intentToString(Intent intent) {
        return intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    private static Intent parse(String intentUri) {
        try {
            return Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return null;
        }
    }

    /** A page names no activity of this app (exported or not): such a component and any selector are dropped. */
    private static Intent notOwn(Context context, Intent intent) {
        if (intent.getComponent() != null && context.getPackageName().equals(intent.getComponent().getPackageName())) intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    public static boolean startActivityForResult(Activity activity, String intentUri, int requestCode) {
        Intent intent = parse(intentUri);
        if (intent == null) return false;
        try {
            activity.startActivityForResult(notOwn(activity, intent), requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startActivity(Context context, String intentUri) {
        Intent intent = parse(intentUri);
        if (intent == null) return false;
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(notOwn(context, intent));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean sendBroadcast(Context context, String intentUri) {
        Intent intent = parse(intentUri);
        if (intent == null) return false;
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean startService(Context context, String intentUri) {
        Intent intent = parse(intentUri);
        if (intent == null) return false;
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
