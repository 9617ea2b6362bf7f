package app.core;

import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;

import org.json.JSONObject;

/**
 * One self-built ad kept in the ad cache table: its placement, the app it promotes, when it
 * expires, the update timing the server asked for, its extra data and the ad itself. The loader
 * fills it under the request's names, the cache table reads it under the column names.
 */
public class AdRecord2 {
    private String placementId;
    private String appId;
    private long expireTime;
    private long updateRequestTimeout;
    private long nextUpdateTime;
    private JSONObject adExtra;
    private AlvatixAPIV1AdModel originalAd;

    public void setPlacement(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The promoted app's package name, stored as the app id. */
    public void setPackageName(String packageName) {
        this.appId = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setUpdateTimeout(long updateRequestTimeout) {
        this.updateRequestTimeout = updateRequestTimeout;
    }

    public long getUpdateRequestTimeout() {
        return updateRequestTimeout;
    }

    public void setNextUpdateTime(long nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    public long getNextUpdateTime() {
        return nextUpdateTime;
    }

    public void setExtras(JSONObject adExtra) {
        this.adExtra = adExtra;
    }

    public JSONObject getAdExtra() {
        return adExtra;
    }

    public void setData(AlvatixAPIV1AdModel originalAd) {
        this.originalAd = originalAd;
    }

    public AlvatixAPIV1AdModel getOriginalAd() {
        return originalAd;
    }
}
