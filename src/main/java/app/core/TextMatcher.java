/*
 * Holds a text together with start and end floats, and tests candidate strings against the text
 * case-insensitively. A single trailing carriage return on the stored text is also ignored.
 */
package app.core;

public class TextMatcher {
    private static String carriageReturn = "\r";
    private final String text;
    public final float end;
    public final float start;

    public TextMatcher(String text, float start, float end) {
        this.text = text;
        this.end = end;
        this.start = start;
    }

    public boolean matches(String candidate) {
        // A null candidate makes both comparisons false, so matches returns false.
        if (this.text.equalsIgnoreCase(candidate)) {
            return true;
        }
        // Only the stored text is trimmed. For example, "Yes\r" matches "yes", but "Yes" does not
        // match "yes\r".
        if (this.text.endsWith(carriageReturn)) {
            if (this.text.substring(0, this.text.length() - 1).equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }
}
