/*
 * Report parameters holding an action; empty when the inherited ad_extra is null or empty.
 */
package com.music.ads.selfbuild.tracking;

import com.music.ads.selfbuild.request.SnapDataMap;

public class SensorReportParam extends SnapDataMap {

  String action;
  public boolean isEmpty() {
    return ad_extra == null || ad_extra.isEmpty();
  }
}
