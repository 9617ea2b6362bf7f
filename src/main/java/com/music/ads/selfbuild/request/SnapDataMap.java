/*
 * Holds a list of typed name/value elements, with key constants for the passthrough, offer id,
 * package name and provider entries. A name lookup returns the value of the first matching
 * element, and only string-typed elements are considered.
 */
package com.music.ads.selfbuild.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SnapDataMap implements Serializable {
    public static final String KEY_PASS_THROUGH = "ad_extra_passThrough";
    public static final String KEY_OFFER_ID = "ad_extra_offerId";
    public static final String KEY_PACKAGE_NAME = "ad_extra_packageName";
    public static final String KEY_PROVIDER = "ad_extra_provider";

    /** Type of a element. */
    public enum ElementType {
        /**
         * Gson maps the lowercase type strings in the data to these constants.
         */
        @SerializedName("number")
        NUMBER,
        @SerializedName("bool")
        BOOL,
        @SerializedName("string")
        STRING,
        @SerializedName("json")
        JSON
    }

    public static class Element implements Serializable {
        public ElementType type;
        public String name;
        public String value;
    }

    public List<Element> ad_extra;

    public String getStringByName(String name) {
        List<Element> elements = ad_extra;
        if (elements != null) {
            for (Element element : elements) {
                // An element with a matching name but a non-string type is skipped, so a name
                // stored as a number returns null.
                if (element.type == ElementType.STRING && TextUtils.equals(element.name, name)) {
                    return element.value;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        if (ad_extra != null) {
            StringBuilder sb = new StringBuilder();
            for (Element e : ad_extra) {
                // Each element is written as name:value followed by ", ", so the output ends with
                // a separator, e.g. "a:1, ".
                sb.append(e.name).append(":").append(e.value).append(", ");
            }
            return sb.toString();
        }
        return super.toString();
    }
}
