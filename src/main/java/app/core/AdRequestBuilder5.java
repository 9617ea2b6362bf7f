/*
 * Declares a chaining builder for ad requests. Each setter, reset and clearTargeting return the
 * builder, getResult may return null, and two boolean queries report its state.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

public interface AdRequestBuilder5 {

  AdRequestBuilder5 setAdSize(zze size);

  AdRequestBuilder5 setAdUnitId(String adUnitId);

  AdRequestBuilder5 reset();

  AdRequestBuilder5 setTestMode(boolean testMode);

  AdRequestBuilder5 setRequestType(int requestType);

  @Nullable AdResult getResult();

  AdRequestBuilder5 clearTargeting();

  AdRequestBuilder5 setListener(AdListener listener);

  AdRequestBuilder5 setContentUrl(String contentUrl);

  boolean isEnabled();

  boolean isValid();
}
