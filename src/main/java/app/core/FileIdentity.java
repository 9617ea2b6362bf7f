/*
 * Abstract description of a file by version, name, file, source file and optional checksum.
 * isSameFile decides whether two descriptions refer to the same file.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public abstract class FileIdentity {

  /**
   * Placeholder File with an empty path; isSameFile treats it as having no file.
   */
  public static final File EMPTY_FILE = new File("");

  public abstract int getVersion();

  @NonNull public abstract String getName();

  @NonNull public abstract File getFile();

  @NonNull protected abstract File getSourceFile();

  @Nullable public abstract String getChecksum();

  // Same name, then either the same source file or the same file with equal checksums.
  public boolean isSameFile(FileIdentity that) {
    if (!this.getName().equals(that.getName())) return false;
    // An entry with an empty name or the EMPTY_FILE placeholder never matches, not even itself.
    if (this.getName().equals("") || this.getFile().equals(EMPTY_FILE)) return false;
    if (this.getSourceFile().equals(that.getSourceFile())) return true;
    if (!this.getFile().equals(that.getFile())) return false;
    String thisChecksum = getChecksum();
    String thatChecksum = that.getChecksum();
    // If either checksum is missing the result is false, so equal files without checksums do not
    // count as the same.
    return thatChecksum != null && thisChecksum != null && thatChecksum.equals(thisChecksum);
  }
}
