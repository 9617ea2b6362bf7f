/*
 * Long-valued BaseFlag that parses stored strings with Long.parseLong; text that does not parse is
 * logged under the PhenotypeFlag tag and becomes null instead of throwing.
 */
package app.core;

import javax.annotation.Nullable;

final class LongFlag extends BaseFlag {
    LongFlag(FlagConfig config, String name, Long value, boolean isPositive) {
        super(config, name, value, true, null);
    }

    @Override
    @Nullable
    final Object parseValue(Object rawValue) {
        Long parsed;
        try {
            // A rawValue that is not a String throws ClassCastException here, and that is not
            // caught.
            parsed = Long.parseLong((String) rawValue);
        } catch (NumberFormatException e) {
            android.util.Log.e("PhenotypeFlag", "Invalid long value for " + super.getName() + ": " + (String) rawValue);
            parsed = null;
        }
        return parsed;
    }
}
