/*
 * Flag subclass whose parseValue turns a stored string into a Double. When the text is not a valid
 * double, it logs under the tag PhenotypeFlag and returns null.
 */
package app.core;

import android.util.Log;

final class PhenotypeDoubleFlag extends BaseFlag {
    PhenotypeDoubleFlag(FlagFactory factory, String str, Double d, boolean z) {
        super(factory, str, d, true, null);
    }

    @Override
    final Object parseValue(Object obj) {
        try {
            // A non-String value throws ClassCastException, which this catch does not handle.
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException unused) {
            String key = super.getKey();
            String value = (String) obj;
            // 27 is the length of the fixed text, 25 for the prefix and 2 for ": ". String.valueOf
            // counts a null key as the four characters of null.
            StringBuilder sb = new StringBuilder(String.valueOf(key).length() + 27 + value.length());
            sb.append("Invalid double value for ").append(key).append(": ").append(value);
            Log.e("PhenotypeFlag", sb.toString());
            return null;
        }
    }
}
