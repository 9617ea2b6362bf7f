/*
 * Sends telemetry data through the Google Play services API framework. The static API ties the
 * client builder and key together, and the constructor binds that API with default settings.
 * sendTelemetryData wraps the data in a TelemetryLogCall and builds a task call declaring the
 * required features. It then returns the result of À applied to that call.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.TelemetryData;

/**
 * Client for ClientTelemetry APIs.
 *
 */
public final class TelemetryClient extends GoogleApi<TelemetryOptions>
        implements TelemetryApi {

  public static final int VERSION = 0;

  /**
   * The key and builder are combined into the single static API, so every instance shares one
   * service-client definition.
   */
  private static final Api.ClientKey<TelemetryServiceClient> CLIENT_KEY = new Api.ClientKey<>();
  private static final Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryOptions>
          CLIENT_BUILDER =
          new TelemetryClientBuilder();

  /** The ClientTelemetry API. */
  private static final Api<TelemetryOptions> API =
          new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

  public TelemetryClient(Context context, TelemetryOptions options) {
    super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task5<Void> sendTelemetryData(TelemetryData data) {
    com.google.android.gms.common.api.internal.TaskApiCall.Builder builder = com.google.android.gms.common.api.internal.TaskApiCall.builder();
    builder.setFeatures(Feature2.FEATURES);
    // Missing service features are not resolved automatically for this call.
    builder.setAutoResolveMissingFeatures(false);
    builder.run(new TelemetryLogCall(data));
    return À(builder.build());
  }
}
