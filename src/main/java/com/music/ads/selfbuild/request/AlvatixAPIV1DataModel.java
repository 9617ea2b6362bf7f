/*
 * Wraps one typed entry whose payload is a raw map, with getters that cast named map values to
 * String, Double or Boolean.
 */
package com.music.ads.selfbuild.request;

import java.io.Serializable;
import java.util.Map;

public class AlvatixAPIV1DataModel implements Serializable {
    public String type;
    public Map data;

    public String getText() {
        return getStringField("text");
    }

    public String getTracking() {
        return getStringField("tracking");
    }

    public String getURL() {
        return getStringField("url");
    }

    public Double getNumber() {
        return getNumberField("number");
    }

    public Double getNumberField(String name) {
        Object o = getDataField(name);
        // A value that is not a Double, such as a string, makes this cast throw; a missing key
        // gives null.
        return (Double) o;
    }

    public String getStringField(String name) {
        Object o = getDataField(name);
        return (String) o;
    }

    protected Object getDataField(String name) {
        if (data != null && data.containsKey(name)) {
            return data.get(name);
        }
        return null;
    }

    public boolean getBooleanFiled(String name, boolean defaultValue) {
        try {
            // A missing key gives null, and unboxing it throws, which is caught, so the default is
            // returned; a non-Boolean value also falls back to it.
            return (Boolean) getDataField(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }
}
