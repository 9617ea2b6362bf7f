package app.core;

public final class PinyinConverter {
    private static short readBit(byte[] bitFlags, byte[] data, int index) {
        int j = index / 8;
        int i = index % 8;
        short d = (short) (data[index] & 0xFF);
        return (bitFlags[j] & PinyinData.BIT_MASKS[i]) != 0 ? (short) (d | 256) : d;
    }

    // The tables are split into blocks of 7000 characters starting at U+4E00
    private static int getPinyinIndex(char letter) {
        int offset = letter - '一';
        if (offset >= 0 && offset < 7000) {
            return readBit(PinyinCodesLow.BITS, PinyinCodesLow.VALUES, offset);
        }
        if (7000 <= offset && offset < 14000) {
            return readBit(PinyinCodesMid.BITS, PinyinCodesMid.VALUES, offset - 7000);
        }
        return readBit(PinyinCodesHigh.BITS, PinyinCodesHigh.VALUES, offset - 14000);
    }

    public static String convert(char letter) {
        if (isChinese(letter)) {
            if (letter == '〇') {
                return "LING";
            }
            return PinyinData.NAMES[getPinyinIndex(letter)];
        }
        return String.valueOf(letter);
    }

    public static boolean isChinese(char letter) {
        return ('一' <= letter && letter <= '\u9fa5' && getPinyinIndex(letter) > '\u0000') || '〇' == letter;
    }
}
