package app.core;

import java.io.IOException;
import java.io.OutputStream;

/** Exports data to an {@link OutputStream}. */
public interface Exporter {

  /**
   * Returns the name of this exporter.
   *
   * @return the name of the exporter
   */
  String getName();

  /**
   * Exports the given data.
   *
   * @param exportData data to export
   * @param outputStream the stream to write the exported data to
   * @throws IOException if an error occurs while writing to the output stream
   */
  void export(ExportData exportData, OutputStream outputStream) throws IOException;
}
