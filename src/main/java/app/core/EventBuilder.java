package app.core;

import java.util.Map;

import org.json.JSONObject;

/**
 * An analytics event being built: a name, an action and string-keyed params, sent through the
 * app component's event tracker (AnalyticsEvent is the implementation). The default methods are
 * the names callers use for addParam and setAction.
 */
public interface EventBuilder {
    EventBuilder copy();

    EventBuilder addParam(String key, Object value);

    EventBuilder setAction(String action);

    void send();

    EventBuilder fromJsonString(String jsonString);

    EventBuilder fromJson(JSONObject json);

    Map<String, Object> getParams();

    JSONObject build();

    EventBuilder addParams(Map<String, Object> params);

    String getEventName();

    EventBuilder setEventName(String eventName);

    String getAction();

    /** The copyright holder of the media the event is about. */
    default EventBuilder setCopyright(String copyright) {
        return addParam("copyright", copyright);
    }

    /** Where the event happened, sent as the "source" parameter. */
    default EventBuilder setSource(String source) {
        return addParam("source", source);
    }

    default EventBuilder put(String key, Object value) {
        return addParam(key, value);
    }

    default EventBuilder putParam(String key, Object value) {
        return addParam(key, value);
    }

    default EventBuilder param(String key, Object value) {
        return addParam(key, value);
    }

    default EventBuilder addProperty(String key, Object value) {
        return addParam(key, value);
    }

    default EventBuilder setProperty(String key, Object value) {
        return addParam(key, value);
    }

    /** The screen or popup the event belongs to. */
    default EventBuilder setPage(String page) {
        return addParam("position_source", page);
    }

    default EventBuilder action(String action) {
        return setAction(action);
    }

    default EventBuilder setCategory(String action) {
        return setAction(action);
    }

    default EventBuilder setEventAction(String action) {
        return setAction(action);
    }

    default EventBuilder setValue(String action) {
        return setAction(action);
    }

    default EventBuilder setEventValue(String action) {
        return setAction(action);
    }
}
