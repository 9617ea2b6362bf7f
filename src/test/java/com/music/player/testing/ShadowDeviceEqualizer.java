/*
 * Answers the platform Equalizer's parameter reads and writes from one shared state, the current
 * preset and the five band levels in millibels. Both native calls read the parameter id as the
 * first int of param in native byte order, with an optional int argument after it, and exchange
 * values through value. A read writes its answer into value and returns how many bytes it wrote. A
 * write returns SUCCESS or ERROR_BAD_VALUE, and on error leaves the state unchanged. A preset
 * write and a band write change each other's view: one fills the levels, the other makes the
 * preset custom.
 */
package com.music.player.testing;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The host's equalizer, as a device's audio effects engine has it (robolectric.properties): five bands (60 Hz to
 * 14 kHz, each with its frequency range), levels from -15 to +15 dB, and the platform's ten presets, each with its
 * band levels. Choosing a preset sets the bands to its levels; setting a band makes the settings custom.
 * Robolectric's equalizer answers 0 Hz for every band and has no presets.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowAudioEffect {
    private static final int[] CENTER_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};
    /**
     * Ranges are inclusive and adjoin, so each frequency from 30 Hz to 20 kHz falls in exactly one
     * band.
     */
    private static final int[][] RANGE_MILLIHERTZ = {{30000, 120000}, {120001, 460000}, {460001, 1800000},
            {1800001, 7000000}, {7000001, 20000000}};
    /** The settings as one parameter (Equalizer.Settings), and the current preset when bands were set by hand. */
    private static final int PROPERTIES = 9;
    private static final short CUSTOM = -1;
    private static final short MIN_LEVEL = -1500, MAX_LEVEL = 1500;
    private static final String[] PRESET_NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal",
            "Hip Hop", "Jazz", "Pop", "Rock"};
    /** Each preset's band levels in millibels. */
    private static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    /**
     * Until a preset or band is set, the preset reads CUSTOM and every level reads 0.
     */
    private short preset = CUSTOM;
    private final short[] levels = new short[CENTER_MILLIHERTZ.length];

    @Implementation
    @Override
    protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = ByteBuffer.wrap(param, 0, psize).order(ByteOrder.nativeOrder());
        ByteBuffer v = ByteBuffer.wrap(value, 0, vsize).order(ByteOrder.nativeOrder());
        int id = p.getInt();
        // A missing argument becomes -1, which the band and preset-name checks reject.
        int arg = p.remaining() >= 4 ? p.getInt() : -1;
        switch (id) {
            case Equalizer.PARAM_NUM_BANDS:
                v.putShort((short) levels.length);
                break;
            case Equalizer.PARAM_LEVEL_RANGE:
                v.putShort(MIN_LEVEL).putShort(MAX_LEVEL);
                break;
            case Equalizer.PARAM_BAND_LEVEL:
            case Equalizer.PARAM_CENTER_FREQ:
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                if (arg < 0 || arg >= levels.length) {
                    return AudioEffect.ERROR_BAD_VALUE;
                }
                if (id == Equalizer.PARAM_BAND_LEVEL) {
                    v.putShort(levels[arg]);
                } else if (id == Equalizer.PARAM_CENTER_FREQ) {
                    v.putInt(CENTER_MILLIHERTZ[arg]);
                } else {
                    v.putInt(RANGE_MILLIHERTZ[arg][0]).putInt(RANGE_MILLIHERTZ[arg][1]);
                }
                break;
            case Equalizer.PARAM_GET_BAND:
                short band = 0;
                // The first band whose upper bound reaches arg wins, and anything past the fourth
                // band's bound is the last band. For 1 kHz (1000000 mHz), bands 0 and 1 end below
                // it and band 2's bound 1800000 reaches it, so the answer is 2; a frequency below
                // 30 Hz gives band 0.
                while (band < levels.length - 1 && arg > RANGE_MILLIHERTZ[band][1]) {
                    band++;
                }
                v.putShort(band);
                break;
            case Equalizer.PARAM_CURRENT_PRESET:
                v.putShort(preset);
                break;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                v.putShort((short) PRESET_NAMES.length);
                break;
            case Equalizer.PARAM_GET_PRESET_NAME:
                if (arg < 0 || arg >= PRESET_NAMES.length) {
                    return AudioEffect.ERROR_BAD_VALUE;
                }
                // The name's bytes are followed by a 0 byte that ends the string.
                v.put(PRESET_NAMES[arg].getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
                break;
            case PROPERTIES:
                // The layout is the preset, then the band count, then each level, all as shorts:
                // 14 bytes for five bands.
                v.putShort(preset).putShort((short) levels.length);
                for (short level : levels) {
                    v.putShort(level);
                }
                break;
            default:
                return AudioEffect.ERROR_BAD_VALUE;
        }
        // The position counts the bytes put, e.g. 4 for the level range's two shorts.
        return v.position();
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = ByteBuffer.wrap(param, 0, psize).order(ByteOrder.nativeOrder());
        ByteBuffer v = ByteBuffer.wrap(value, 0, vsize).order(ByteOrder.nativeOrder());
        int id = p.getInt();
        // A band-level write without the band index after the id falls through to the later checks
        // and ends as ERROR_BAD_VALUE.
        if (id == Equalizer.PARAM_BAND_LEVEL && p.remaining() >= 4) {
            int band = p.getInt();
            short level = v.getShort();
            if (band < 0 || band >= levels.length || level < MIN_LEVEL || level > MAX_LEVEL) {
                return AudioEffect.ERROR_BAD_VALUE;
            }
            levels[band] = level;
            // Any change by hand drops the preset, so a later preset read gives -1.
            preset = CUSTOM;
            return AudioEffect.SUCCESS;
        }
        if (id == Equalizer.PARAM_CURRENT_PRESET) {
            short chosen = v.getShort();
            if (chosen < 0 || chosen >= PRESET_NAMES.length) {
                return AudioEffect.ERROR_BAD_VALUE;
            }
            preset = chosen;
            // All five levels are overwritten, e.g. preset 2 sets 600, 0, 200, 400, 100.
            System.arraycopy(PRESET_LEVELS[chosen], 0, levels, 0, levels.length);
            return AudioEffect.SUCCESS;
        }
        if (id == PROPERTIES) {
            short chosen = v.getShort();
            // The band count in the value must be five, or nothing changes.
            if (v.getShort() != levels.length) {
                return AudioEffect.ERROR_BAD_VALUE;
            }
            for (int band = 0; band < levels.length; band++) {
                // For a valid preset index, the levels come from its table row and those in the
                // value are never read. For any other index, the value's five levels are taken as
                // given and the preset becomes CUSTOM.
                levels[band] = chosen >= 0 && chosen < PRESET_NAMES.length ? PRESET_LEVELS[chosen][band] : v.getShort();
            }
            preset = chosen >= 0 && chosen < PRESET_NAMES.length ? chosen : CUSTOM;
            return AudioEffect.SUCCESS;
        }
        return AudioEffect.ERROR_BAD_VALUE;
    }
}
