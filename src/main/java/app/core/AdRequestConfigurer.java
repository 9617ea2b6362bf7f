/*
 * Holds a request, an ad unit id, a u222 value and a trailing string, and writes them into a u1e0
 * builder when configure is called. The request goes into a u1b1 part, the id and u222 value into
 * a u1d3 part, and the string is passed last through Ò. Each part is taken from the builder,
 * filled, and handed back.
 */
package app.core;

import com.google.android.gms.internal.ads.u1b1;
import com.google.android.gms.internal.ads.u1d3;
import com.google.android.gms.internal.ads.u1e0;
import com.google.android.gms.internal.ads.u222;
import com.google.android.gms.internal.ads.zzbez;

/** A {@link RequestConfigurer} that configures an {@link u1e0}. */
public final class AdRequestConfigurer implements RequestConfigurer {
  public final zzbez request;
  public final String adUnitId;
  public final u222 config;
  public final String extra;

  public AdRequestConfigurer(
      zzbez request, String adUnitId, u222 config, String extra) {
    this.request = request;
    this.adUnitId = adUnitId;
    this.config = config;
    this.extra = extra;
  }

  @Override
  public final void configure(u1e0 builder) {
    // All four fields are final and configure reads no other state, so calling it again writes the
    // same values.
    zzbez request = this.request;
    String adUnitId = this.adUnitId;
    u222 config = this.config;
    String contentUrl = this.extra;

    {
      u1b1 requestInfo = (u1b1) builder.Ê().Ä();
      requestInfo.Ê(request);
      builder.Ï(requestInfo);
    }
    {
      u1d3 adUnitInfo = (u1d3) builder.Ë().Ä();

      adUnitInfo.Ê(adUnitId);
      adUnitInfo.Ë(config);
      builder.Ñ(adUnitInfo);
    }

    builder.Ò(contentUrl);
  }
}
