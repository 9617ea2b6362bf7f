/*
 * Records one playback watch session as flags and strings keyed by a timestamp to the second, and
 * round-trips it through JSONObject. create stamps the key and marks the start, endWatch marks the
 * end with a log message, and isFinished combines those flags with suspendType. Equality and
 * hashing use only the key.
 */
package app.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PlaybackWatchDogInfo {
    public boolean startSymbol;
    public boolean endSymbol;
    public String key = "";
    public String endWatchLog = "";
    public String mediaName = "";
    public int suspendType = 0;
    public String mainActivityLifeCycle = "";

    /**
     * The key is the construction time to the second, so two infos built within the same second
     * get equal keys and compare equal.
     */
    public PlaybackWatchDogInfo() {
        this.key = currentTime();
    }

    public static PlaybackWatchDogInfo create() {
        PlaybackWatchDogInfo info = new PlaybackWatchDogInfo();
        info.markStarted();
        return info;
    }

    /**
     * Creates a new formatter on every call, using the default locale and time zone.
     */
    public static String currentTime() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(now);
    }

    public void endWatch(String logMessage) {
        this.endSymbol = true;
        this.endWatchLog = logMessage;
    }

    /**
     * && binds tighter than ||, so this is true when started and not ended, or whenever
     * suspendType is 4. For example, started and not ended gives true, while started and ended
     * with suspendType 0 gives false.
     */
    public boolean isFinished() {
        return startSymbol && !endSymbol || suspendType == 4;
    }

    /**
     * Any exception from put is logged, and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("startSymbol", startSymbol);
            object.put("endSymbol", endSymbol);
            object.put("endWatchLog", endWatchLog);
            object.put("mediaName", mediaName);
            object.put("suspendType", suspendType);
            object.put("mainActivityLifeCycle", mainActivityLifeCycle);
        } catch (Exception e) {
            Log.e("PlaybackWatchDog", e.getMessage());
        }
        return object;
    }

    /**
     * Does not read the clock; a null object leaves the defaults. A missing or mistyped entry
     * stops reading at that point, so earlier fields keep their parsed values and later ones keep
     * their defaults.
     */
    public PlaybackWatchDogInfo(JSONObject object) {
        if (object != null) {
            try {
                this.key = object.getString("key");
                this.startSymbol = object.getBoolean("startSymbol");
                this.endSymbol = object.getBoolean("endSymbol");
                this.endWatchLog = object.getString("endWatchLog");
                this.mediaName = object.getString("mediaName");
                this.suspendType = object.getInt("suspendType");
                this.mainActivityLifeCycle = object.getString("mainActivityLifeCycle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        PlaybackWatchDogInfo other = (PlaybackWatchDogInfo) obj;
        return this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "WatchDogInfo{" +
                "key='" + key + '\'' +
                ", startSymbol=" + startSymbol +
                ", endSymbol=" + endSymbol +
                ", endWatchLog='" + endWatchLog + '\'' +
                ", mediaName='" + mediaName + '\'' +
                ", suspendType=" + suspendType +
                ", mainActivityLifeCycle=" + mainActivityLifeCycle +
                '}';
    }

    void markStarted() {
        this.startSymbol = true;
    }
}
