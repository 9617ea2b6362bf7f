/*
 * Abstract type that fixes AdLoadCallback7 to RewardedAd and adds no members.
 */
package app.core;

public abstract class LifecycleSubjectBase extends AdLoadCallback7<com.google.android.gms.ads.rewarded.RewardedAd> {}
