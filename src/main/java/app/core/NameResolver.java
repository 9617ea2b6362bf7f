/*
 * Abstract strategy that turns an optional title and a file name into a name, with three shared
 * implementations exposed as constants.
 */
package app.core;

import androidx.annotation.Nullable;

public abstract class NameResolver {
   public static final NameResolver CSV = new CsvMerger();
   public static final NameResolver IDENTITY = new IdentityResolver();
   public static final NameResolver TITLE_CASE = new TitleCaseResolver();
   public abstract String resolve(@Nullable String title, String fileName);
}
