/*
 * Static setters that write NetworkMixedListFragment's two injected fields directly; being in the
 * same package lets them reach the protected fields.
 */
package com.music.player.feature.card.fragment;

import com.music.player.data.remote.ApiService;

import app.core.AnalyticsTracker;

/**
 * Helper class injector for NetworkMixedListFragment.
 */
public final class NetworkMixedListFragmentInjector {

  public static void injectApiService(NetworkMixedListFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSensorTracker(NetworkMixedListFragment instance,
      AnalyticsTracker sensorTracker) {
    instance.sensorTracker = sensorTracker;
  }
}
