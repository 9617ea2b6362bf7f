/*
 * Collects frame-rate samples per scene and sorts each into one of eight rate bands. It keeps the
 * lowest sample per band and mirrors each kept sample into a private SharedPreferences file. flush
 * runs when the foreground state changes to true, or when checkFlush sees at least 30 accepted
 * samples. It sends kept samples to the reporter, then clears the map, the preferences and the
 * counter. record and flush share one lock, so a flush never interleaves with an update.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FpsDataCollector implements
        ProcessUILifecycleOwner.ForegroundObserver {
    /**
     * Band indexes into each scene's array. Index 0 holds 55–60 fps, each following index steps
     * down by 5 fps, and index 7 takes anything below 25. LEVEL_COUNT is the array length.
     */
    private final int LEVEL_30_35 = 5;
    private final int LEVEL_25_30 = 6;
    private final int LEVEL_BELOW_25 = 7;
    private final int LEVEL_COUNT = 8;
    private final int LEVEL_50_55 = 1;
    private final int LEVEL_45_50 = 2;
    private final int LEVEL_40_45 = 3;
    private final int LEVEL_35_40 = 4;
    private final int LEVEL_55_60 = 0;
    private final Object lock = new Object();
    private ApmReporter reporter;
    /**
     * Counts accepted samples since the last flush, including samples that did not replace the
     * kept one.
     */
    private int recordCount = 0;
    private SharedPreferences prefs;
    /**
     * Maps a scene name to its eight-slot band array; a slot stays null until a sample lands in
     * it.
     */
    private ConcurrentHashMap<String, FpsData[]> recordsByKey = new ConcurrentHashMap<>();

    public FpsDataCollector(Context context, ApmReporter fpsReporter) {
        this.prefs = context.getSharedPreferences("pref.dy.apm_fps", Context.MODE_PRIVATE);
        this.reporter = fpsReporter;
        ProcessUILifecycleOwner.INSTANCE.addForegroundObserver(this);
    }

    @Override
    public void onForegroundChanged(boolean state) {
        if (ApmDataConverter.isEnabled()) {
            new StringBuilder(" dy apm fps status change .").append(state);
        }
        // Only a change to true triggers a flush; false is ignored.
        if (state) {
            flush();
        }
    }

    /**
     * With 29 accepted samples nothing happens; at 30, flush reports and resets the count to 0.
     */
    public void checkFlush() {
        int count = this.recordCount;
        if (count >= 30) {
            flush();
        }
    }

    public void record(FpsData fpsRecord) {
        StringBuilder key;
        FpsData existingRecord;
        int levelIndex;
        FpsData keptRecord;
        synchronized (this.lock) {
            if (fpsRecord == null) {
                return;
            }
            // Samples outside 0–60 fps are dropped without counting; 60.0 and 0.0 themselves are
            // accepted.
            if (fpsRecord.fps > 60.0d || fpsRecord.fps < 0.0d) {
                return;
            }
            if (ApmDataConverter.isEnabled()) {
                new StringBuilder(" dy apm receive fps data:").append(fpsRecord.toString());
            }
            // The scene is the map key, and ConcurrentHashMap rejects null keys, so a sample with
            // a null scene throws here.
            FpsData[] levelRecords = this.recordsByKey.get(fpsRecord.scene);
            StringBuilder keyBuilder = new StringBuilder(fpsRecord.scene);
            keyBuilder.append("_");
            if (levelRecords == null) {
                levelRecords = new FpsData[this.LEVEL_COUNT];
                this.recordsByKey.put(fpsRecord.scene, levelRecords);
            }
            // Bands include their lower bound. For example, 47.3 fps fails the 55 and 50 tests,
            // passes 45, and lands in index 2 under the key scene_fps_level_45_50. Exactly 55.0
            // goes to the top band.
            if (fpsRecord.fps >= 55.0d) {
                keyBuilder.append("fps_level_55_60");
                levelIndex = this.LEVEL_55_60;
                existingRecord = levelRecords[levelIndex];
                key = keyBuilder;
            } else if (fpsRecord.fps >= 50.0d) {
                key = keyBuilder;
                key.append("fps_level_50_55");
                levelIndex = this.LEVEL_50_55;
                existingRecord = levelRecords[levelIndex];
            } else if (fpsRecord.fps >= 45.0d) {
                key = keyBuilder;
                key.append("fps_level_45_50");
                levelIndex = this.LEVEL_45_50;
                existingRecord = levelRecords[levelIndex];
            } else if (fpsRecord.fps >= 40.0d) {
                key = keyBuilder;
                key.append("fps_level_40_45");
                levelIndex = this.LEVEL_40_45;
                existingRecord = levelRecords[levelIndex];
            } else if (fpsRecord.fps >= 35.0d) {
                key = keyBuilder;
                key.append("fps_level_35_40");
                levelIndex = this.LEVEL_35_40;
                existingRecord = levelRecords[levelIndex];
            } else if (fpsRecord.fps >= 30.0d) {
                key = keyBuilder;
                key.append("fps_level_30_35");
                levelIndex = this.LEVEL_30_35;
                existingRecord = levelRecords[levelIndex];
            } else if (fpsRecord.fps >= 25.0d) {
                key = keyBuilder;
                key.append("fps_level_25_30");
                levelIndex = this.LEVEL_25_30;
                existingRecord = levelRecords[levelIndex];
            } else {
                key = keyBuilder;
                key.append("fps_level_below_25");
                int belowIndex = this.LEVEL_BELOW_25;
                FpsData belowRecord = levelRecords[belowIndex];
                levelIndex = belowIndex;
                existingRecord = belowRecord;
            }
            // Each level keeps the record with the lowest frame rate
            if (existingRecord != null && !(fpsRecord.fps < existingRecord.fps)) {
                // A tie or a higher rate leaves the existing sample in place: 42.0 followed by
                // 43.5 keeps 42.0, and the kept sample is still rewritten below.
                keptRecord = existingRecord;
            } else {
                levelRecords[levelIndex] = fpsRecord;
                keptRecord = fpsRecord;
            }
            // Every accepted call overwrites the band's preference entry with the kept sample, so
            // storage mirrors the band's current minimum.
            this.prefs.edit().putString(key.toString(), keptRecord.toString()).apply();
            this.recordCount++;
            if (ApmDataConverter.isEnabled()) {
                new StringBuilder(" dy apm update fps data:").append(keptRecord.toString());
            }
        }
    }

    public void flush() {
        synchronized (this.lock) {
            // With no scenes recorded there is nothing to send, and the preferences and counter
            // are left as they are.
            if (this.recordsByKey.size() == 0) {
                return;
            }
            Iterator<Map.Entry<String, FpsData[]>> it = this.recordsByKey.entrySet().iterator();
            while (it.hasNext()) {
                for (FpsData fpsRecord : it.next().getValue()) {
                    // Null slots, samples with an empty scene and whitelisted scenes are skipped,
                    // as are samples whose JSON comes back empty.
                    if (fpsRecord == null) {
                        ApmDataConverter.isEnabled();
                    } else if (TextUtils.isEmpty(fpsRecord.scene)) {
                        ApmDataConverter.isEnabled();
                    } else if (ApmDataConverter.isInWhiteList(fpsRecord.scene)) {
                        ApmDataConverter.isEnabled();
                    } else {
                        String reportData = ApmDataConverter.fpsDataToJson(fpsRecord);
                        if (TextUtils.isEmpty(reportData)) {
                            ApmDataConverter.isEnabled();
                        } else {
                            if (this.reporter != null) {
                                this.reporter.report(fpsRecord, reportData);
                            }
                            if (ApmDataConverter.isEnabled()) {
                                new StringBuilder(" dy apm report fps data.").append(fpsRecord.scene).append("_").append(fpsRecord.fps);
                            }
                        }
                    }
                }
            }
            // Clearing happens after the loop however many samples were skipped or unreported, so
            // none of them is retried.
            this.recordsByKey.clear();
            this.prefs.edit().clear().apply();
            this.recordCount = 0;
        }
    }
}
