/*
 * Maps a single character to an upper-case pinyin reading without tones, using pinyin4j. A
 * character not treated as Chinese comes back as itself in a string. The shared static output
 * format is configured once before use, and isChinese decides which path convert takes.
 */
package app.core;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinConverter {
    /**
     * Configured once in the static block and read by lookup on every call; WITH_V writes ü as the
     * letter v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    // The pinyin library's first reading, upper case without tone; null for a character it has none for
    private static String lookup(char letter) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(letter, FORMAT);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    public static String convert(char letter) {
        if (isChinese(letter)) {
            // The ideographic zero is handled separately because isChinese accepts it without a
            // lookup.
            if (letter == '〇') {
                return "LING";
            }
            return lookup(letter);
        }
        return String.valueOf(letter);
    }

    public static boolean isChinese(char letter) {
        return ('一' <= letter && letter <= '\u9fa5' && lookup(letter) != null) || '〇' == letter;
    }
}
