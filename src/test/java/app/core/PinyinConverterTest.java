package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Album and artist lists are sorted and lettered by the pinyin PinyinConverter gives each character. */
public class PinyinConverterTest {

    @Test
    public void chineseCharactersBecomeUpperCasePinyinWithoutToneAndOthersStayAsTheyAre() {
        assertEquals("ZHONG", PinyinConverter.convert('中'));
        assertEquals("YIN", PinyinConverter.convert('音'));
        // ü is written V, so the section letter stays an ASCII letter.
        assertEquals("LV", PinyinConverter.convert('绿'));
        assertEquals("LING", PinyinConverter.convert('〇'));
        assertEquals("a", PinyinConverter.convert('a'));
        assertEquals("#", PinyinConverter.convert('#'));

        assertTrue(PinyinConverter.isChinese('中'));
        assertTrue(PinyinConverter.isChinese('〇'));
        assertFalse(PinyinConverter.isChinese('a'));
        assertFalse(PinyinConverter.isChinese('あ'));
    }
}
