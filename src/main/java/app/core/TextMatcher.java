package app.core;

public class TextMatcher {
    private static String carriageReturn = "\r";
    private final String text;
    public final float end;
    public final float start;

    public TextMatcher(String str, float f, float f2) {
        this.text = str;
        this.end = f2;
        this.start = f;
    }

    /**
     * Matching ignores case and tolerates one trailing carriage return on the stored text. For
     * example, "Yes\r" matches "yes".
     */
    public boolean matches(String str) {
        if (this.text.equalsIgnoreCase(str)) {
            return true;
        }
        if (this.text.endsWith(carriageReturn)) {
            String str2 = this.text;
            if (str2.substring(0, str2.length() - 1).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }
}
