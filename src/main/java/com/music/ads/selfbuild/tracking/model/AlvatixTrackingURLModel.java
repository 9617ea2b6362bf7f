/*
 * Serializable holder for one ad tracking URL with its event type, ad format, start timestamp, a
 * flag for whether client parameters are needed, and an attached report parameter. The nested Type
 * enum pairs each event with a lowercase wire name and maps names back to constants, falling back
 * to UNKNOW.
 */
package com.music.ads.selfbuild.tracking.model;

import com.music.ads.selfbuild.tracking.SensorReportParam;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlvatixTrackingURLModel implements Serializable {

  private String adFormat;
  private boolean needClientParams;
  private SensorReportParam reportParam;

  public long getStartTimestamp() {
    return startTimestamp;
  }

  private long startTimestamp;
  private String url;
  /**
   * Starts as UNKNOW, so getType returns null only after an explicit setType(null).
   */
  private Type type = Type.UNKNOW;

  public String getAdFormat() {
    return adFormat;
  }

  public SensorReportParam getSensorReportParam() {
    return reportParam;
  }

  public Type getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public boolean isNeedClientParams() {
    return needClientParams;
  }

  public void setAdFormat(String adFormat) {
    this.adFormat = adFormat;
  }

  public void setNeedClientParams(boolean needClientParams) {
    this.needClientParams = needClientParams;
  }

  public void setSensorReportParam(SensorReportParam reportParam) {
    this.reportParam = reportParam;
  }

  public void setStartTimestamp(long timestamp) {
    this.startTimestamp = timestamp;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public enum Type {
    IMPRESSION("impression"), CLICK("click"), INSTALL_END("install_end"), DOWNLOAD_START(
      "download_start"), DOWNLOAD_END("download_end"), ASSET_TRACKING("tracking"),
    UNKNOW("unknow");

    /**
     * Filled once by the static block below, keyed by wire name, e.g. "click" to CLICK and
     * "tracking" to ASSET_TRACKING.
     */
    private static Map<String, Type> typeMap = new HashMap<>();
    private final String name;

    static {
      Type[] types = values();
      for (Type value : types) {
        typeMap.put(value.getName(), value);
      }
    }

    Type(String name) {
      this.name = name;
    }

    /**
     * Lookup is exact and case-sensitive, so "CLICK", an unlisted name or null all yield UNKNOW
     * instead of null.
     */
    public static Type getTypeFromName(String name) {
      Type type = typeMap.get(name);
      return type == null ? UNKNOW: type;
    }

    public String getName() {
      return name;
    }
  }
}
