package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.InputStream;

interface ReportFileSource {

  /** Returns a stream to read report data from. */
  @Nullable
  InputStream getStream();

  /** Returns the report data. */
  @Nullable
  CrashlyticsReport.ua5.ua3 getReport();

  /**
   * The session this report belongs to; must not be null.
   */
  @NonNull
  String getSessionId();

}
