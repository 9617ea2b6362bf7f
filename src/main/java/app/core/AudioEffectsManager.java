/*
 * Keeps bass boost, equalizer, preset reverb and virtualizer effects on one audio session, with
 * their values in a shared preferences file. Each settings class writes its value to preferences
 * and then runs the singleton's matching update. That update reads the master enable flag and the
 * stored value, creates the effect through the current EffectsFactory when needed, applies the
 * value and switches the effect on or off. Every update and release passes through safeRun, which
 * checks for the main thread and logs runtime exceptions instead of throwing them. Equalizer band
 * and preset data are probed once and cached in static fields.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 音效管理器
 */
public class AudioEffectsManager {
    /**
     * Written once by getInstance's double-checked locking; volatile lets other threads see the
     * fully built instance.
     */
    private static volatile AudioEffectsManager instance;
    /**
     * Session handed to every factory call; starts at DEFAULT_SESSION_ID and changes only through
     * setAudioSessionId.
     */
    private int audioSessionId;
    /**
     * Each effect field stays null until an update needs it, returns to null in releaseEffects,
     * and makes the matching state getter report -1 while null.
     */
    private BassBoost bassBoost;
    private Equalizer equalizer;
    private PresetReverb presetReverb;
    private Virtualizer virtualizer;
    /**
     * Only effects created after a swap come from a new factory; live effects keep running until
     * released.
     */
    private EffectsFactory effectsFactory;
    /**
     * Computed once at class load by creating a throwaway MediaPlayer.
     */
    public static final int DEFAULT_SESSION_ID = readDefaultSessionId();

    /**
     * The finally block releases the player even when getAudioSessionId throws, so no player
     * outlives this call.
     */
    private static int readDefaultSessionId() {
        MediaPlayer player = new MediaPlayer();
        try {
            return player.getAudioSessionId();
        } finally {
            player.release();
        }
    }

    /**
     * Any method may return null; the update methods then leave the field null and stop without
     * applying settings.
     */
    public interface EffectsFactory {
        @Nullable
        BassBoost createBassBoost(int priority, int audioSession);

        @Nullable
        Equalizer createEqualizer(int priority, int audioSession);

        @Nullable
        PresetReverb createPresetReverb(int priority, int audioSession);

        @Nullable
        Virtualizer createVirtualizer(int priority, int audioSession);
    }

    public interface BassBoost {

        void setStrength(short strength);
        void setEnabled(boolean enabled);
        boolean isStrengthSupported();
        boolean isEnabled();

        void release();
    }

    /**
     * initEqualizer relies on usePreset changing what getBandLevel reports afterwards.
     */
    public interface Equalizer {

        void setEnabled(boolean enabled);
        boolean isEnabled();
        int getCenterFrequency(short band);

        short getNumberOfBands();
        short getNumberOfPresets();

        String getPresetName(short preset);
        short getBandLevel(short band);
        short[] getBandLevels();
        void setBandLevel(short band, short level);
        void usePreset(short preset);

        void release();
    }

    public interface PresetReverb {

        void setEnabled(boolean enabled);
        boolean isEnabled();

        void setPreset(short preset);

        void release();
    }

    public interface Virtualizer {

        void setStrength(short strength);
        boolean isStrengthSupported();

        void setEnabled(boolean enabled);
        boolean isEnabled();

        void release();
    }


    /**
     * Strength is stored as a float under "bb_value", defaulting to 0, which the update treats as
     * off.
     */
    public static class BassBoostSettings {

        public static float getStrength() {
            return getPreferences().getFloat("bb_value", 0.0f);
        }

        public static void apply(@NonNull BassBoost boostEffect) {
            // Scales by 1000 and rounds, so 0.5 becomes 500 and 0.2504 becomes 250; results
            // outside the short range wrap when cast.
            boostEffect.setStrength((short) Math.round(getStrength() * 1000.0f));
        }

        public static void setStrength(float strength) {
            // Preferences are written before the update runs, so updateBassBoost reads the new
            // value.
            PrefsCompat.apply(getPreferences().edit().putFloat("bb_value", strength));
            getInstance().scheduleBassBoostUpdate();
        }
    }

    /**
     * The static caches below are filled lazily by the first isAvailable call; until the probe
     * succeeds, every getter returns zero, empty or default values.
     */
    public static class EqualizerSettings {

        private static int[] centerFrequencies = null;
        private static boolean available = false;
        /**
         * Once set, isAvailable never retries the probe for the life of the process.
         */
        private static boolean loadFailed = false;
        private static short numBands = 0;
        private static short[] bandLevels = null;
        private static short numPresets = 0;
        private static String[] presetNames = null;
        /**
         * Indexed as presetLevels[preset][band], holding the level each band reported while that
         * preset was active on the probe.
         */
        private static int[][] presetLevels = null;

        /**
         * Band levels are written first and the preset afterwards, so a valid preset overrides the
         * individual bands on the live equalizer.
         */
        public static void applyTo(@NonNull Equalizer equalizer) {
            EqualizerBands eq = readEqualizerSettings();
            for (short i = 0; i < getNumberOfBands(); i++) {
                equalizer.setBandLevel(i, eq.getBandLevel(i));
            }
            short preset = eq.getPreset();
            if (preset >= 0 && preset < getNumberOfPresets()) {
                equalizer.usePreset(preset);
            }
        }

        /**
         * Returns 0 when the equalizer is unavailable or either index is negative.
         */
        public static short getPresetLevel(short preset, short band) {
            short preset2 = 0;
            if (isAvailable() && preset >= 0 && band >= (short) 0) {
                preset2 = (short) presetLevels[preset][band];
            }
            return preset2;
        }

        @NonNull
        public static short[] getBandLevels() {
            if (!isAvailable()) {
                // Two zeros stand in when unavailable; otherwise callers get the cached array
                // itself, so writing into it changes the cache.
                return new short[]{(short) 0, (short) 0};
            }
            return bandLevels;
        }

        public static int getBandFrequency(short band) {
            int frequency = 0;
            if (isAvailable()) {
                frequency = centerFrequencies[band];
            }
            return frequency;
        }

        @NonNull
        public static EqualizerBands readEqualizerSettings() {
            // read the basic settings
            short[] savedBand = readBandLevels(getPreferences());
            EqualizerBands eq = null;
            if (savedBand != null) {
                eq = new EqualizerBands(getNumberOfBands());
                for (short i = 0; i < getNumberOfBands() && i < savedBand.length; i++) {
                    eq.setBandLevel(i, savedBand[i]);
                }
            }
            // Reached when nothing was saved or the saved string failed to parse at the array
            // level.
            if (eq == null) {
                eq = new EqualizerBands(getNumberOfBands());
            }

            // Narrows the stored int to short; the default -1 stays -1.
            short preset = (short)getSavedPreset();
            if (preset >= 0 && preset < getNumberOfPresets()) {
                applyPreset(eq, preset);
            } else {
                eq.setPreset((short) -1);
            }
            return eq;
        }

        public static short getNumberOfBands() {
            short numberOfBands = 0;
            if (isAvailable()) {
                numberOfBands = numBands;
            }
            return  numberOfBands;
        }

        public static short getNumberOfPresets() {
            short numberOfPresets = 0;
            if (isAvailable()) {
                numberOfPresets = numPresets;
            }
            return  numberOfPresets;
        }

        @NonNull
        public static String getPresetName(short preset) {
            String presetName = "";
            if (isAvailable()) {
                presetName = presetNames[preset];
            }
            return presetName;
        }

        /**
         * Creates a temporary equalizer on the current session, reads band count, center
         * frequencies and current levels, then switches through every preset to record its levels.
         * The probe is released afterwards and never shared with the live equalizer field.
         */
        private static void initEqualizer() {
            Equalizer equalizer = null;
            try {
                AudioEffectsManager audioEffectsManager = getInstance();
                equalizer =  audioEffectsManager.effectsFactory.createEqualizer(0, audioEffectsManager.audioSessionId);
                numBands = equalizer.getNumberOfBands();
                centerFrequencies = new int[numBands];
                for (short i = 0; i < numBands; i++) {
                    centerFrequencies[i] = equalizer.getCenterFrequency(i);
                }
                // Captured before any preset is applied, so it holds the levels the equalizer had
                // when created.
                bandLevels = equalizer.getBandLevels();
                numPresets = equalizer.getNumberOfPresets();
                presetNames = new String[numPresets];
                presetLevels = new int[numPresets][];
                for (short i = 0; i < numPresets; i++) {
                    presetNames[i] = equalizer.getPresetName(i);
                    equalizer.usePreset(i);
                    presetLevels[i] = new int[numBands];
                    for (short j = 0; j < numBands; j++) {
                        presetLevels[i][j] = equalizer.getBandLevel(j);
                    }
                }
                equalizer.release();
                equalizer = null;
                available = true;
                loadFailed = false;
            } catch (Throwable e) {
                available = false;
                loadFailed = true;
                AppLog.reportCaught(new Exception(e));
                if (equalizer != null) {
                    equalizer.release();
                }
            }
        }

        /**
         * Three states: already probed and available, already failed, or not tried yet, in which
         * case this call runs the probe.
         */
        public static boolean isAvailable() {
            if (available) {
                return true;
            }
            if (loadFailed) {
                return false;
            }
            initEqualizer();
            return available;
        }

        /**
         * With null, the editor is applied unchanged, yet the update and event still fire. The
         * band count comes from getNumberOfBands, so an unavailable equalizer saves an empty
         * array.
         */
        public static void saveSettings(@Nullable EqualizerBands eqBands) {
            SharedPreferences.Editor edit = getPreferences().edit();
            if (eqBands != null) {
                short numBandLevels = getNumberOfBands();
                short[] bandLevels = new short[numBandLevels];
                for (short band = 0; band < numBandLevels; band++) {
                    bandLevels[band] = eqBands.getBandLevel(band);
                }
                saveBandLevels(edit, bandLevels);
                edit.putInt("eq_preset", eqBands.getPreset());
            }
            PrefsCompat.apply(edit);
            getInstance().scheduleEqualizerUpdate();
            // Posted after the live equalizer has been updated from the new preferences.
            EventBus4.getDefault().post(new ResultCode());
        }

        /**
         * Copies the cached levels of the preset onto eq band by band, then records the preset
         * index.
         */
        public static void applyPreset(EqualizerBands eq, short preset) {
            for (short band = 0; band < getNumberOfBands(); band++) {
                eq.setBandLevel(band, getPresetLevel(preset, band));
            }
            eq.setPreset(preset);
        }

        @NonNull
        public static short fromDecibel(float decibels) {
            return (short) ((int) (decibels * 100.0f));
        }

        /**
         * -1 is the stored value for no preset.
         */
        public static int getSavedPreset() {
            return getPreferences().getInt("eq_preset", -1);
        }

        /**
         * Integer division truncates: 31250 becomes 31.
         */
        public static int toHertz(int milliHertz) {
            return milliHertz / 1000;
        }

        /**
         * Divides by 100, so 150 becomes 1.5.
         */
        public static float toDecibel(short milliBel) {
            return ((float) milliBel) / 100.0f;
        }
    }

    /**
     * The stored index "pr_value" is looked up in PRESET_LEVELS; an index outside 0 to 6 throws
     * from getPreset, which safeRun catches and logs during an update.
     */
    public static class PresetReverbSettings {
        /**
         * Index and preset value are equal here; preset 0 is what updatePresetReverb treats as
         * off.
         */
        private final static short[] PRESET_LEVELS = new short[]{0, 1, 2, 3, 4, 5, 6};

        public static short[] getPresetLevels() {
            // Returns the array itself, not a copy.
            return PRESET_LEVELS;
        }

        public static short getPreset() {
            return getPresetLevels()[getPresetIndex()];
        }

        public static int getPresetIndex() {
            return getPreferences().getInt("pr_value", 0);
        }

        public static void apply(@NonNull PresetReverb prEffect) {
            prEffect.setPreset(getPreset());
        }

        public static void setPresetReverb(int value) {
            PrefsCompat.apply(getPreferences().edit().putInt("pr_value", value));
            getInstance().schedulePresetReverbUpdate();
        }
    }

    /**
     * Same scheme as BassBoostSettings, under the "v_value" key.
     */
    public static class VirtualizerSettings {

        public static float getStrength() {
            return getPreferences().getFloat("v_value", 0.0f);
        }

        public static void apply(@NonNull Virtualizer vEffect) {
            vEffect.setStrength((short) Math.round(getStrength() * 1000.0f));
        }

        public static void setStrength(float value) {
            PrefsCompat.apply(getPreferences().edit().putFloat("v_value", value));
            getInstance().scheduleVirtualizerUpdate();
        }
    }

    private AudioEffectsManager() {
        this.audioSessionId = DEFAULT_SESSION_ID;
        this.effectsFactory = new AudioStatisticsImpl();
    }

    /**
     * Parses the JSON array stored under "eq_values". If the string itself fails to parse, null is
     * returned; if a single element fails, the array already sized is returned with that and later
     * entries left at 0. Values are cast to short, so 40000 wraps.
     */
    private static short[] readBandLevels(@NonNull SharedPreferences pref) {
        short[] bands = null;
        String bandsStr = pref.getString("eq_values", null);
        if (bandsStr != null) {
            try {
                JSONArray jsonBands = new JSONArray(bandsStr);
                int numberOfBands = jsonBands.length();
                bands = new short[numberOfBands];
                for (int j = 0; j < numberOfBands; j++) {
                    bands[j] = (short) jsonBands.getInt(j);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bands;
    }

    public static AudioEffectsManager getInstance() {
        if (instance == null) {
            synchronized (AudioEffectsManager.class) {
                if (instance == null) {
                    instance = new AudioEffectsManager();
                }
            }
        }
        return instance;
    }

    /**
     * The in-app equalizer counts first. Otherwise a system activity must answer the standard
     * control-panel intent. A null context returns
     * false only when the in-app equalizer is unavailable.
     */
    public static boolean hasControlPanel(Context context) {
        if (EqualizerSettings.isAvailable()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        Intent controlPanelIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default intent
        // category.
        if (context.getPackageManager().resolveActivity(controlPanelIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return false;
        }
        return true;
    }

    /**
     * Each field is reset to null after release, so the next update creates a fresh effect on the
     * current session.
     */
    private void releaseEffects() {
        if (this.equalizer != null) {
            this.equalizer.release();
            this.equalizer = null;
        }
        if (this.presetReverb != null) {
            this.presetReverb.release();
            this.presetReverb = null;
        }
        if (this.bassBoost != null) {
            this.bassBoost.release();
            this.bassBoost = null;
        }
        if (this.virtualizer != null) {
            this.virtualizer.release();
            this.virtualizer = null;
        }
    }

    /**
     * The effect is on only when the master flag is set and strength is above 0.
     */
    private void updateBassBoost() {
        boolean enabled = false;
        float value = BassBoostSettings.getStrength();
        if (isEnabled() && value > 0.0f) {
            enabled = true;
        }
        // Short-circuit order: when off and no effect exists, nothing is created; when missing,
        // the factory is asked for one; a null result ends the call. Turning off later disables
        // the effect but keeps it alive.
        if ((!enabled && this.bassBoost == null) || (this.bassBoost == null && (this.bassBoost = this.effectsFactory.createBassBoost(0, this.audioSessionId)) == null)) {
            return;
        }
        if (enabled) {
            BassBoostSettings.apply(this.bassBoost);
            this.bassBoost.setEnabled(true);
            return;
        }
        this.bassBoost.setEnabled(false);
    }

    /**
     * Unlike the other effects, only the master flag decides; no stored value can switch the
     * equalizer off.
     */
    private void updateEqualizer() {
        if (this.equalizer == null && !isEnabled()) {
            return;
        }
        if (this.equalizer == null) {
            this.equalizer = this.effectsFactory.createEqualizer(0, this.audioSessionId);
        }
        if (this.equalizer == null) {
            return;
        }
        if (isEnabled()) {
            EqualizerSettings.applyTo(this.equalizer);
            this.equalizer.setEnabled(true);
            return;
        }
        this.equalizer.setEnabled(false);
    }

    private void updatePresetReverb() {
        boolean enabled = false;
        // Reverb preset 0 counts as off, like a zero strength for the other effects.
        if (isEnabled() && PresetReverbSettings.getPreset() != 0) {
            enabled = true;
        }
        if ((!enabled && this.presetReverb == null) || (this.presetReverb == null && (this.presetReverb = this.effectsFactory.createPresetReverb(0, this.audioSessionId)) == null)) {
            return;
        }
        if (enabled) {
            PresetReverbSettings.apply(this.presetReverb);
            this.presetReverb.setEnabled(true);
            return;
        }
        this.presetReverb.setEnabled(false);
    }

    /**
     * Same rules as updateBassBoost, using the virtualizer strength.
     */
    private void updateVirtualizer() {
        boolean enabled = false;
        float value = VirtualizerSettings.getStrength();
        if (isEnabled() && value > 0.0f) {
            enabled = true;
        }
        if ((!enabled && this.virtualizer == null) || (this.virtualizer == null && (this.virtualizer = this.effectsFactory.createVirtualizer(0, this.audioSessionId)) == null)) {
            return;
        }
        if (enabled) {
            VirtualizerSettings.apply(this.virtualizer);
            this.virtualizer.setEnabled(true);
            return;
        }
        this.virtualizer.setEnabled(false);
    }

    /**
     * Writes the format readBandLevels parses: a JSON array of integers under "eq_values".
     */
    private static void saveBandLevels(@NonNull SharedPreferences.Editor editor, short[] bands) {
        JSONArray jsonBands = new JSONArray();
        for (short put : bands) {
            jsonBands.put(put);
        }
        editor.putString("eq_values", jsonBands.toString());
    }

    /**
     * The thread check runs before the try. Specific catches only change the log label; any other
     * RuntimeException is logged too, and the call returns normally.
     */
    private static void safeRun(Runnable runnable) {
        ThreadPools.checkMainThread("safeRun");
        try {
            runnable.run();
        } catch (IllegalStateException e) {
            AppLog.reportCaughtWithMessage("IllegalStateException", e);
        } catch (IllegalArgumentException e) {
            AppLog.reportCaughtWithMessage("IllegalArgumentException", e);
        }catch (UnsupportedOperationException e) {
            AppLog.reportCaughtWithMessage("UnsupportedOperationException", e);
        } catch (RuntimeException e) {
            AppLog.reportCaughtWithMessage("RuntimeException", e);
        }
    }

    /**
     * Does nothing when the flag already has the requested value; otherwise stores it, updates all
     * four effects and posts ResultCode(1).
     */
    public static void setEnabled2(boolean  enabled) {
        SharedPreferences preferences = getPreferences();
        if (enabled != preferences.getBoolean("audio_effects_enable", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("audio_effects_enable", enabled);
            PrefsCompat.apply(editor);
            getInstance().scheduleEqualizerUpdate();
            getInstance().schedulePresetReverbUpdate();
            getInstance().scheduleBassBoostUpdate();
            getInstance().scheduleVirtualizerUpdate();
            EventBus4.getDefault().post(new ResultCode(1));
        }
    }

    /**
     * -1 means no effect exists, 1 means enabled, 0 means disabled; the other three state getters
     * follow the same rule.
     */
    public int getBassBoostState() {
        if (this.bassBoost == null) {
            return -1;
        }
        return this.bassBoost.isEnabled() ? 1 : 0;
    }

    public int getEqualizerState() {
        if (this.equalizer == null) {
            return -1;
        }
        return this.equalizer.isEnabled() ? 1 : 0;
    }

    public int getPresetReverbState() {
        if (this.presetReverb == null) {
            return -1;
        }
        return this.presetReverb.isEnabled() ? 1 : 0;
    }

    public int getVirtualizerState() {
        if (this.virtualizer == null) {
            return -1;
        }
        return this.virtualizer.isEnabled() ? 1 : 0;
    }

    @MainThread
    public void setEffectsFactory(@NonNull EffectsFactory factory) {
        ThreadPools.checkMainThread("setAudioEffectsFactory");
        this.effectsFactory = factory;
    }

    /**
     * Effects are released before the id changes, so nothing stays bound to the old session. With
     * effects disabled they stay released until a later update creates them.
     */
    @MainThread
    public void setAudioSessionId(int audioSessionId) {
        ThreadPools.checkMainThread("setAudioSessionId");
        if (this.audioSessionId != audioSessionId) {
            scheduleRelease();
            this.audioSessionId = audioSessionId;
            if (isEnabled()) {
                scheduleEqualizerUpdate();
                schedulePresetReverbUpdate();
                scheduleBassBoostUpdate();
                scheduleVirtualizerUpdate();
            }
        }
    }

    private static SharedPreferences getPreferences() {
        // Looks the file up on every call, so readers always go through PrefsHelper rather than a
        // cached reference.
        return PrefsHelper.instance.get(AppContext.getContext(),"audio_effects_pref");
    }

    public static boolean isEnabled() {
        return getPreferences().getBoolean("audio_effects_enable", false);
    }

    private void scheduleBassBoostUpdate() {
        safeRun(this::updateBassBoost);
    }

    /**
     * Reports whether the live bass boost supports strength, or true when none exists yet;
     * isVirtualizerEnabled follows the same rule.
     */
    public boolean isBassBoostEnabled() {
        return this.bassBoost == null || this.bassBoost.isStrengthSupported();
    }

    public boolean isVirtualizerEnabled() {
        return this.virtualizer == null || this.virtualizer.isStrengthSupported();
    }

    /**
     * Runs right away on the calling thread; the schedule methods here do not defer work.
     */
    public void scheduleRelease() {
        safeRun(this::releaseEffects);
    }

    public void scheduleEqualizerUpdate() {
        safeRun(this::updateEqualizer);
    }

    public void schedulePresetReverbUpdate() {
        safeRun(this::updatePresetReverb);
    }

    public void scheduleVirtualizerUpdate() {
        safeRun(this::updateVirtualizer);
    }
}
