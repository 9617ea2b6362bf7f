/*
 * File filter that accepts a name only when the whole name matches the given regular expression; a
 * null pattern is rejected at construction.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;
import java.util.regex.Pattern;

public final class PatternFilenameFilter implements FilenameFilter {
    private final Pattern pattern;

    public PatternFilenameFilter(Pattern pattern) {
        Objects.requireNonNull(pattern);
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File file, String name) {
        return this.pattern.matcher(name).matches();
    }
}
