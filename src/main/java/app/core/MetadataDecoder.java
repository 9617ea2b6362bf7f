package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataDecoder {
  /**
   * Returns null when nothing can be decoded, so callers must check.
   */
  @Nullable
  Metadata decode(MetadataSource source);
}
