/*
 * Static setters that write MixedViewHolder's two injected fields directly; being in the same
 * package lets them reach the protected fields.
 */
package com.music.player.feature.card.view.list;

import com.music.player.data.remote.ProtoBufApiService;

import app.core.AnalyticsTracker;

/**
 * Helper class injector for MixedViewHolder.
 */
public final class MixedViewHolderFieldInjector {

  public static void injectProtoBufApiService(MixedViewHolder instance,
      ProtoBufApiService protoBufApiService) {
    instance.protoBufApiService = protoBufApiService;
  }

  public static void injectSensorTracker(MixedViewHolder instance, AnalyticsTracker sensorTracker) {
    instance.sensorTracker = sensorTracker;
  }
}
