/*
 * Parses a flag's raw text into a Boolean: text matching the true pattern gives TRUE and text
 * matching the false pattern gives FALSE. Anything else is logged as an error with the flag name
 * and yields null. A non-text argument throws ClassCastException at the cast.
 */
package app.core;

import android.util.Log;

import javax.annotation.Nullable;

final class PhenotypeBooleanFlag extends PhenotypeFlagBase {
    @Override
    @Nullable
    final Object parse(Object obj) {
        Boolean parsedvalue = null;
        if(FlagPatterns.TRUE_PATTERN.matcher((CharSequence)obj).matches()) {
            parsedvalue = Boolean.TRUE;
        } else if(FlagPatterns.FALSE_PATTERN.matcher((CharSequence)obj).matches()) {
            parsedvalue = Boolean.FALSE;
        } else {
            Log.e("PhenotypeFlag", "Invalid boolean value for " + super.getName() + ": " + ((String)obj));
            return null;
        }

        return parsedvalue;
    }

    PhenotypeBooleanFlag(FlagConfig config, String key, Boolean value, boolean flag) {
        super(config, key, value, true, null);
    }
}
