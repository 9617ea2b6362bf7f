/*
 * Wraps a model loaded from a seekable channel, with the constructor passing the channel's full
 * size to initModel; close does nothing.
 */
package app.core;

import java.io.IOException;

public final class ModelHandle extends AbstractModel {

  private static final Logger5 LOGGER = Logger5.getLogger(ModelHandle.class);

  public ModelHandle(SeekableChannel fileDescriptor, WriteCallback cloudSettings) throws IOException {
      initModel(fileDescriptor, fileDescriptor.size(), cloudSettings);
  }

  @Override
  public final void close() throws IOException {
  }

  @Override
  public final String toString() {
    String valueOf =  model.toString();
    // Capacity 7 covers "model(" and ")" around the model text.
    return new StringBuilder(7 + String.valueOf(valueOf).length()).append("model(").append(valueOf).append(")").toString();
  }
}
