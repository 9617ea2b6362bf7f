/*
 * Builds and runs a single request for each task. createTask configures the shared
 * ServiceRequestBuilder with the task's config and extras, uses its result as the location of a
 * fresh builder obtained from the AdEvent2, and adds the clock, config values, load result, a
 * RequestChain over analytics and the listener, and a ViewGroupHolder. The request created from
 * that builder is executed with its own request data, and its future is returned.
 */
package app.core;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class MediaPresenterFactory extends BaseTaskFactory {

  private final AdEvent2 adEvent;
  private final ServiceRequestBuilder requestBuilder;
  private final ConfigValues configValues;
  private final ClockProvider clockProvider;
  private final LoadResult loadResult;
  private final Analytics2 analytics;
  private final ViewGroup viewGroup;
  private final IntConfigListener configListener;

  @Override
  protected final FutureResult createTask(AdConfig2 config, Bundle extras) {
    AdRequestBuilder7 builder = adEvent.createRequestBuilder();
    // The same ServiceRequestBuilder field is reconfigured on every call, so its listener and
    // arguments are those of the latest task.
    ServiceRequestBuilder serviceRequestBuilder = requestBuilder;
    serviceRequestBuilder.setListener(config);
    serviceRequestBuilder.setArguments(extras);
    builder.setLocation(serviceRequestBuilder.build());
    builder.setRequestInfo(clockProvider);
    builder.setListener(configValues);
    builder.setSettings(loadResult);
    builder.setCallback(new RequestChain(analytics, configListener));
    builder.setExtras(new ViewGroupHolder(viewGroup));
    // The request is executed with the data taken from that same request.
    Request3 request = builder.build().create();
    return request.execute(request.getRequestData());
  }

  /**
   * viewGroup and configListener may be null and are passed unchanged into their wrappers.
   */
  public MediaPresenterFactory(AdEvent2 adEvent, ServiceRequestBuilder requestBuilder, ConfigValues configValues, ClockProvider clockProvider, LoadResult loadResult, Analytics2 analytics, @Nullable ViewGroup viewGroup, @Nullable IntConfigListener configListener) {
    this.adEvent = adEvent;
    this.requestBuilder = requestBuilder;
    this.configValues = configValues;
    this.clockProvider = clockProvider;
    this.loadResult = loadResult;
    this.analytics = analytics;
    this.viewGroup = viewGroup;
    this.configListener = configListener;
  }
}
