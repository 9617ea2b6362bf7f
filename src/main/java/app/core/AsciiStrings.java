/*
 * Converts case and compares case-insensitively for the ASCII letters A–Z and a–z only. Every
 * other character, including non-ASCII letters, passes through unchanged or must match exactly.
 */
package app.core;

public final class AsciiStrings {
    private static final int CASE_MASK = 32;

    /**
     * Maps a letter of either case to 0–25. For example, 'C' (67) | 32 = 99, and 99 minus 97 gives
     * 2. A non-letter lands outside that range because the char cast turns negatives into large
     * values: '0' gives 48 - 97 = -49, which becomes 65487.
     */
    private static int asciiLetterIndex(char c) {
        return (char) ((c | CASE_MASK) - 97);
    }

    /**
     * Returns the same instance when no uppercase letter is present. Otherwise it copies once and
     * starts flipping at the first uppercase index, since earlier characters are already
     * lowercase.
     */
    public static String toLowerAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperAscii(c)) {
                        charArray[i] = (char) (c ^ CASE_MASK);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isLowerAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isLowerAscii(c)) {
                        charArray[i] = (char) (c ^ CASE_MASK);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static boolean isLowerAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }

    public static boolean equalsIgnoreCaseAscii(CharSequence charSequence, CharSequence otherSequence) {
        int length = charSequence.length();
        if (charSequence == otherSequence) {
            return true;
        }
        if (length != otherSequence.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char left = charSequence.charAt(i);
            char right = otherSequence.charAt(i);
            if (left != right) {
                int asciiLetterIndex = asciiLetterIndex(left);
                // Differing characters still match when both are the same letter in different
                // case. A non-letter on the left fails the range check, and a letter paired with a
                // non-letter fails the index comparison.
                if (asciiLetterIndex >= 26 || asciiLetterIndex != asciiLetterIndex(right)) {
                    return false;
                }
            }
        }
        return true;
    }
}
