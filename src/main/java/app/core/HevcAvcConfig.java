/*
 * Builds a codecs string from two header bytes. It returns null when the profile value is not
 * supported.
 */
package app.core;

import androidx.annotation.Nullable;

public final class HevcAvcConfig {
    public final String codecs;

    @Nullable
    public static HevcAvcConfig parse(ByteReader2 data) {
        String str;
        data.skipBytes(2);
        int firstByte = data.readUnsignedByte();
        int general_profile_idc = firstByte >> 1;
        // The level is the top five bits of the second byte, plus the low bit of the first byte
        // placed at bit 5, so it ranges from 0 to 63.
        int sub_layer_level_idc = (data.readUnsignedByte() >> 3) | ((firstByte & 1) << 5);
        if (general_profile_idc == 4 || general_profile_idc == 5 || general_profile_idc == 7) {
            str = "dvhe";
        } else if (general_profile_idc == 8) {
            str = "hev1";
        } else if (general_profile_idc == 9) {
            str = "avc3";
        } else {
            return null;
        }
        // For example, bytes 0x10 then 0x30 give profile 8 and level 6, producing "hev1.08.06".
        // Level 12 would give "hev1.08.12". The fixed ".0" before the profile holds because only
        // single-digit profiles reach this line.
        return new HevcAvcConfig(general_profile_idc, sub_layer_level_idc, str + ".0" + general_profile_idc + (sub_layer_level_idc < 10 ? ".0" : ".") + sub_layer_level_idc);
    }

    private HevcAvcConfig(int profile, int level, String codecs2) {
        this.codecs = codecs2;
    }
}
