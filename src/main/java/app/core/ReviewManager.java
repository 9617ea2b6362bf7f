/*
 * Two-step review flow: requestReviewFlow yields a ReviewInfo, which is then passed with an
 * Activity to launchReviewFlow.
 */
package app.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;

public interface ReviewManager {
  @NonNull
  Task5<ReviewInfo> requestReviewFlow();

  @NonNull
  Task5<Void> launchReviewFlow(
      @NonNull Activity activity, @NonNull ReviewInfo reviewInfo);
}
