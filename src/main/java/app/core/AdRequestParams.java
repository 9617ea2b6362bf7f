package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of one self-served ad load: extras are sent as query parameters of the ad request
 * (ad_pos is taken out by the loader and used for tracking), params travel with the request.
 */
public final class AdRequestParams {
    private final Map<String, String> extras = new HashMap<>();
    private final Map<String, Object> params = new HashMap<>();

    public Map<String, String> getExtras() {
        return extras;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
