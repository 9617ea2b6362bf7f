package app.core;

import androidx.annotation.Nullable;

/**
 * {@code StringResolver} maps strings to other strings.
 */
public interface StringResolver {
  /**
   * Maps the provided {@code string} to itself or another string.
   *
   * @param string The string to be mapped.
   * @return The mapped string, or null.
   */
  @Nullable
  String resolve(String string);
}
