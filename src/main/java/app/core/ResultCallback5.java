/*
 * Declares one callback that receives a non-null EncoderConfigBuilder of any type.
 */
package app.core;

import androidx.annotation.NonNull;

public interface ResultCallback5 {
  void onResult(@NonNull EncoderConfigBuilder<?> container);
}
