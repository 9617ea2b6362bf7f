/*
 * Joins two comma-separated strings after stripping leading and trailing commas from each;
 * merge(",a,", "b,") gives "a,b".
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

final class CsvMerger extends NameResolver {
    @Nullable
    private static final String trimCommas(@Nullable String str) {
        int start = 0;
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int end = str.length();
        int i = 0;
        while (i < str.length() && str.charAt(i) == ',') {
            i++;
        }
        while (end > 0 && str.charAt(end - 1) == ',') {
            end--;
        }
        // A string of only commas such as ",," leaves end below i (0 < 2) and yields null.
        if (end < i) {
            return null;
        }
        if (i == 0) {
            if (end == str.length()) {
                return str;
            }
        } else {
            start = i;
        }
        return str.substring(start, end);
    }

    @Override
    public final String merge(@Nullable String str, String str2) {
        str = trimCommas(str);
        str2 = trimCommas(str2);
        // If the first string is empty or null after trimming, the trimmed second is returned as
        // is, and it may itself be null or empty.
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        if (TextUtils.isEmpty(str2)) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(",");
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }
}
