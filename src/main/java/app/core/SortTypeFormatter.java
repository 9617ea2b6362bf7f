package app.core;

import android.os.Bundle;

/**
 * Playback and list analytics: events logged by name with a parameter bundle, clicks, and the
 * sort order of a list as it is reported ("date_added_desc").
 */
public class SortTypeFormatter {

    /** An event named [event] carrying each entry of [params]; [source], when given, goes as "source". */
    public static void logEvent(String event, Bundle params, String source) {
        EventBuilder builder = AnalyticsEvent.create().setEventName(event);
        send(builder, params, source);
    }

    public static void report(String event, Bundle params, String source) {
        logEvent(event, params, source);
    }

    /** A Click event whose action is [action]. */
    public static void logClick(String action, Bundle params, String source) {
        EventBuilder builder = AnalyticsEvent.create().setEventName("Click").setAction(action);
        send(builder, params, source);
    }

    /**
     * The sort key of a list (the comparator ids of MediaUtils.getComparator) and its direction:
     * a negative direction is descending. [audio] lists and video lists share the ids.
     */
    public static String format(int sortBy, int direction, boolean audio) {
        String key;
        switch (sortBy) {
            case 2: key = "duration"; break;
            case 3: key = "date_added"; break;
            case 4: key = "date_modified"; break;
            case 5: key = "release_date"; break;
            case 6: key = "file_size"; break;
            case 8: key = "album"; break;
            default: key = "title"; break;
        }
        return key + (direction < 0 ? "_desc" : "_asc");
    }

    private static void send(EventBuilder builder, Bundle params, String source) {
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addParam(key, params.get(key));
            }
        }
        if (source != null) {
            builder.addParam("source", source);
        }
        builder.send();
    }
}
