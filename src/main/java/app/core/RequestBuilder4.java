/*
 * Chained builder that records a location and an ad unit id and builds an
 * OverlayDisplayDismissRequest from them. A value whose setter is never called stays null.
 */
package app.core;

final class RequestBuilder4 extends ParamsBuilder2 {
  private String location;
  private String adUnitId;

  @Override
  public final ParamsBuilder2 setLocation(final String location) {
    this.location = location;
    return this;
  }

  @Override
  public final ParamsBuilder2 setAdUnitId(final String unitId) {
    this.adUnitId = unitId;
    return this;
  }

  @Override
  public final ResultInfo build() {
    // The request constructor takes the ad unit id before the location.
    return new OverlayDisplayDismissRequest(adUnitId, location, null);
  }
}
