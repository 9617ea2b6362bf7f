/*
 * Models one ad from the response as lists of typed entries (provider, meta, assets, beacons),
 * plus links, timing values and an app resource. Lookups scan a list for entries whose type string
 * matches, and the md5, package name and strategy accessors read their values from meta entries.
 * Package name and strategy are parsed on first successful read and cached in fields.
 */
package com.music.ads.selfbuild.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alvatix.player_guide.model.AppRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlvatixAPIV1AdModel implements Serializable {
    public AlvatixAPIV1DataModel provider;
    public List<AlvatixAPIV1DataModel> meta;
    public List<AlvatixAPIV1DataModel> assets;
    public List<AlvatixAPIV1DataModel> beacons;

    public String link;
    public String link2;

    private String packageName;

    private Strategy strategy;

    /**
     * Gson accepts either the snake_case or the camelCase key for this field.
     */
    @SerializedName(value = "next_update_delay", alternate = "nextUpdateDelay")
    public long nextUpdateDelay;

    public long ttl;

    @SerializedName(value = "update_request_timeout", alternate = "updateRequestTimeout")
    public long updateRequestTimeout;

    public AppRes resource;

    // Returns the first entry whose type matches.
    protected AlvatixAPIV1DataModel find(String type, List<AlvatixAPIV1DataModel> list) {
        if (list != null) {
            for (AlvatixAPIV1DataModel m : list) {
                // type is the receiver, so a null type argument throws, while an entry with a null
                // type just fails to match.
                if (type.equals(m.type)) {
                    return m;
                }
            }
        }
        return null;
    }

    // Returns all entries whose type matches, or null when there are none.
    protected List<AlvatixAPIV1DataModel> findAll(String type, List<AlvatixAPIV1DataModel> list) {
        List<AlvatixAPIV1DataModel> res = null;
        if (list != null) {
            for (AlvatixAPIV1DataModel m : list) {
                if (type.equals(m.type)) {
                    if (res == null) {
                        res = new ArrayList<>();
                    }
                    res.add(m);
                }
            }
        }
        return res;
    }

    public AlvatixAPIV1DataModel getAsset(String type) {
        return find(type, assets);
    }

    public AlvatixAPIV1DataModel getMeta(String type) {
        return find(type, meta);
    }

    public List<AlvatixAPIV1DataModel> getBeacons(String type) {
        return findAll(type, beacons);
    }

    public List<String> getMD5() {
        AlvatixAPIV1DataModel model = getMeta("md5");
        String md5 = (model == null) ? null : model.getText();
        List<String> res = new ArrayList<>();
        if (!TextUtils.isEmpty(md5)) {
            // Splits a comma-separated value, e.g. "a,b" gives [a, b]; a missing or empty md5
            // entry yields an empty list, not null.
            String[] strMd5 = md5.split(",");
            if (strMd5 != null) {
                res.addAll(Arrays.asList(strMd5));
            }
        }
        return res;
    }

    public String getPackageName() {
        // If the meta entry is absent, the field stays null and the lookup repeats on the next
        // call.
        if (packageName == null) {
            AlvatixAPIV1DataModel model = getMeta("packageName");
            if (model != null) {
                packageName = model.getText();
            }
        }
        return packageName;
    }

    public AppRes getResource() {
        if (resource != null) {
            if (resource.getLaunch() != null) {
                // Sets isNewApi on the launch object each time the resource is read.
                resource.getLaunch().isNewApi = true;
            }
        }
        return resource;
    }

    public Strategy getStrategy() {
        if (strategy == null) {
            AlvatixAPIV1DataModel model = getMeta("strategy");
            if (model == null || model.data == null) {
                return null;
            }
            Gson gson = new Gson();
            // The data map is converted to a JSON tree and bound to Strategy, so the map's keys
            // are read as Strategy's JSON fields.
            strategy = gson.fromJson(gson.toJsonTree(model.data), Strategy.class);
        }

        if (strategy != null) {
            // A strategy that lacks a download URL or a referrer type stays cached but is reported
            // as null.
            if (!TextUtils.isEmpty(strategy.downloadUrl) && !TextUtils.isEmpty(strategy.referrerType)) {
                return strategy;
            }
        }
        return null;
    }

    public void setStrategy(Strategy strategy) {
        // A value set here still goes through the download URL and referrer type check in
        // getStrategy.
        this.strategy = strategy;
    }
}
