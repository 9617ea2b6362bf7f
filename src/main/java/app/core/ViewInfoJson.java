package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Describes a view's box on screen as JSON for the ad-measurement SDK, in density-independent pixels. */
public final class ViewInfoJson {
    private static float density = 1.0F;

    private ViewInfoJson() {
    }

    /** Reads the screen density once at SDK start; boxes are divided by it. */
    public static void load(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x / density);
            json.put("y", y / density);
            json.put("width", width / density);
            json.put("height", height / density);
        } catch (JSONException e) {
            AppLog.log("ViewInfoJson", "cannot describe view: " + e);
        }
        return json;
    }
}
