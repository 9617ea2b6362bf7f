/*
 * Holds one ad placement's settings. Gson maps the placement id, layout id, ad type, enabled flag
 * and retry count to JSON keys. The transient minimum count, maximum count and timeout are not
 * part of the JSON; they keep their initial values (1, 1 and one hour) unless setRetryConfig
 * replaces them. The PlacementConfig getters return these transient values.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class AdConfig implements PlacementConfig {
  private transient int minCount = 1;
  @SerializedName("retry_count")
  private int retryCount;
  @SerializedName("placement_id")
  private String placementId;
  @SerializedName(value = "local_layout_id")
  private int localLayoutId;
  @SerializedName("ad_type")
  private int adType;
  @SerializedName("enabled")
  private boolean enabled = false;

  /**
   * With this constructor, enabled stays false and adType stays 0.
   */
  public AdConfig(String placementId, int localLayoutId) {
    this.placementId = placementId;
    this.localLayoutId = localLayoutId;
  }

  public AdConfig(boolean enabled, String placementId, int localLayoutId, int adType) {
    this.enabled = enabled;
    this.placementId = placementId;
    this.localLayoutId = localLayoutId;
    this.adType = adType;
  }

  public AdConfig() {
  }

  /**
   * Sets all four retry values together; of these, only retryCount is serialized.
   */
  public void setRetryConfig(int minCount, int maxCount, long timeoutMillis, int retryCount) {
    this.timeoutMillis = timeoutMillis;
    this.maxCount = maxCount;
    this.minCount = minCount;
    this.retryCount = retryCount;
  }

  @Override
  public int getMinCount() {
    return minCount;
  }

  @Override
  public int getMaxCount() {
    return maxCount;
  }

  /**
   * Although declared after its getter, this is set with the other initializers before any
   * constructor body runs, so getMaxCount returns 1 on a new instance.
   */
  private transient int maxCount = 1;

  @Override
  public long getTimeoutMillis() {
    return timeoutMillis;
  }

  private transient long timeoutMillis = TimeUnit.HOURS.toMillis(1);

  public int getLocalLayoutId() {
    return this.localLayoutId;
  }

  public String getPlacementId() {
    return this.placementId;
  }

  public int getRetryCount() {
    return this.retryCount;
  }
}
