/*
 * Handles "/reward" messages from an AdWebView and turns their action attribute into calls on a
 * ResultListener8. "grant" builds a zzcce reward from the type and amount attributes;
 * "video_start" and "video_complete" map to their own callbacks. Any other action is ignored.
 */
package app.core;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzcce;

import java.util.Map;

public final class ListAdConfig implements MapConsumer {

    private final ResultListener8 listener;

    public ListAdConfig(ResultListener8 listener) {
        this.listener = listener;
    }

    /**
     * Each call registers a new handler instance bound to the given listener.
     */
    public static void register(final AdWebView adWebView, ResultListener8 listener) {
        adWebView.addMessageListener("/reward", new ListAdConfig(listener));
    }

    @Override
    public void accept(Object p1, Map attributes) {
        String action = (String) attributes.get("action");
        if ("grant".equals(action)) {
            zzcce reward = null;
            try {
                // A missing or non-numeric amount throws NumberFormatException. This is logged,
                // and the reward stays null.
                int amount = Integer.parseInt((String) attributes.get("amount"));
                String type = (String) attributes.get("type");
                // An empty or missing type also leaves the reward null even when the amount
                // parses, so the listener may receive null.
                if (!TextUtils.isEmpty(type)) {
                    reward = new zzcce(type, amount);
                }
            } catch (NumberFormatException e) {
                AdLog.logWarningWithThrowable("Unable to parse reward amount.", e);
            }
            listener.onError(reward);
        } else if ("video_start".equals(action)) {
            listener.onVideoStart();
        } else if ("video_complete".equals(action)) {
            listener.onVideoComplete();
        }
    }
}
