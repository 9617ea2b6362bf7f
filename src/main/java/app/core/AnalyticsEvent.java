/*
 * Builds an analytics event as a name plus a map of parameters, filled from single values, other
 * maps or JSON, and passes it to the app component's event tracker in send(). The action is stored
 * in the same map under the key "action". Dates given to addParam or fromJson are stored as
 * "yyyy-MM-dd HH:mm:ss.SSS" text in US locale.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent implements EventBuilder {

    private String eventName;
    /**
     * A ConcurrentHashMap, so a null key or value throws NullPointerException; addParam drops null
     * values before storing.
     */
    @NonNull
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    @NonNull
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    public EventBuilder copy() {
        // The copy gets its own map with the same entries, so adding keys to one event later does
        // not change the other. The values themselves are shared.
        EventBuilder event = create();
        event.getParams().putAll(params);
        event.setEventName(eventName);
        return event;
    }

    @Override
    public String toString() {
        // E.g. name "play" with {action=tap, id=3} gives "event name = play, action = tap\nid=3,
        // ". With no action set, "null" is printed in its place.
        StringBuilder builder = new StringBuilder();

        builder.append("event name = ").append(getEventName());
        builder.append(", action = ").append(params.get("action")).append("\n");
        for (String key : params.keySet()) {
            if (TextUtils.equals(key, "action")) {
                continue;
            }
            String value = params.get(key).toString();
            builder.append(key).append("=").append(value).append(", ");
        }

        return builder.toString();
    }

    @Override
    public EventBuilder addParam(String key, Object value) {
        // A null value is ignored, and any earlier value for the key stays.
        if (value == null) {
            return this;
        }
        if (value instanceof Date) {
            value = dateFormat.format((Date) value);
        }
        params.put(key, value);
        return this;
    }

    @Override
    public EventBuilder setAction(String action) {
        // A null or empty action leaves any earlier action in place.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        return this;
    }

    @Override
    public void send() {
        AppComponent appComponent = (AppComponent) ComponentProvider2.from(AppContext.get());
        appComponent.eventTracker().track(this);
    }

    @Override
    public EventBuilder fromJsonString(String jsonString) {
        // Malformed JSON is reported through AppLog and leaves the parameters unchanged.
        if (TextUtils.isEmpty(jsonString)) {
            return this;
        }
        try {
            fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            AppLog.reportCaught(e);
        }
        return this;
    }

    @Override
    public EventBuilder fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        // Skips JSON null entries and passes each value through addParam, so nested objects and
        // arrays are stored as they are. If get throws partway through, the keys already added
        // remain.
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (json.isNull(key)) {
                    continue;
                }
                Object value = json.get(key);
                this.addParam(key, value);
            }
        } catch (JSONException e) {
            AppLog.reportCaught(e);
        }
        return this;
    }

    public static EventBuilder create() {
        return new AnalyticsEvent();
    }

    @Override
    @NonNull
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public JSONObject build() {
        // Each call builds a new JSONObject from the map as it is at that moment.
        return new JSONObject(params);
    }

    @Override
    public EventBuilder addParams(Map<String, Object> params) {
        // Unlike addParam, entries go in unchanged: Date values are not formatted, and a null
        // value throws.
        this.params.putAll(params);
        return this;
    }


    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public EventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }


    @Override
    public String getAction() {
        return (String) params.get("action");
    }

}
