package app.core;

/** A view inside a native ad layout that fills itself from the ad's data once the ad is bound. */
public interface RequestSender {
    void bindAdData(String adPos, NativeAdData nativeAdData, NativeAdViewHolder viewHolder);
}
