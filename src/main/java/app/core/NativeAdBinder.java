/*
 * Binds a Google Mobile Ads native ad, wrapped in NativeAdData, onto views that are already inside
 * a container ViewGroup, and sizes the ad's media for a placement string. bindView is the entry
 * point. It drops any earlier ad view and, for banner or VAST ad types, inflates a layout for the
 * placement. It then fills the title, body, call-to-action, icon and cover or video views, and
 * registers each one with a NativeAdViewHolder unless the per-store block map forbids that
 * component. The holder's NativeAdView is attached to the ad, added over the container and stored
 * in the container's tag. Media sizing runs later from ViewTreeObserver or Glide callbacks, and
 * margin adjustments run last.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.music.player.ads.LarkAdType;
import com.music.player.ads.R;

import java.util.List;
import java.util.Map;

/**
 * Keeps no view state between calls; each bindView call builds a new holder and works only on the
 * container it is given.
 */
public class NativeAdBinder {
    /**
     * Maps a store key, which bindView takes from the adapter class name in NativeAdData.getStore,
     * to component names ("cta", "title", "description", "icon") that must not be registered with
     * the NativeAdView for that store. It may be null.
     */
    private Map<String, List<String>> blockedComponents;

    /**
     * Keeps the caller's map reference as it is; a null map means no component is blocked.
     */
    public NativeAdBinder(Map<String, List<String>> mBlockedComponents) {
        this.blockedComponents = mBlockedComponents;
    }

private static void adjustWidthForLandscape(String placement, final View targetView, final View sourceView, final float aspectRatio) {
    if (sourceView == null) return;
    if (!TextUtils.equals(placement, "video_player")) return;

    int orientation = sourceView.getResources().getConfiguration().orientation;
    if (orientation != Configuration.ORIENTATION_LANDSCAPE) return;

    if (TextUtils.equals(placement, "video_player")) return;
    if (aspectRatio < 1.0f) return;

    ViewTreeObserver observer = sourceView.getViewTreeObserver();
    if (!observer.isAlive()) return;

    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            sourceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int widthDiff = sourceView.getMeasuredWidth();
            int heightDiff = (int) (sourceView.getMeasuredHeight() * aspectRatio);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            params.width += heightDiff - widthDiff;
            targetView.setLayoutParams(params);
        }
    });
}

    /**
     * Sizes the view's height from its measured width once layout has run, so the media keeps the
     * given width-to-height ratio. It acts only for the five placements listed here, and it does
     * nothing when the view is null or the ratio is below 1.
     */
    private static void applyAspectRatioLayout(String placement, final View view, final float aspectRatio) {
        if (view == null) return;
        if (!TextUtils.equals(placement, "exit") &&
                !TextUtils.equals(placement, "video_player") &&
                !TextUtils.equals(placement, "song_list") &&
                !TextUtils.equals(placement, "video_list") &&
                !TextUtils.equals(placement, "union_song_playing")
        ) return;

        // "union_song_playing" also needs AdPlacementRules to report it as supported; the other
        // four placements pass without that check.
        if (TextUtils.equals(placement, "union_song_playing") && !AdPlacementRules.isSupportedPlacement(placement)) return;

        // A ratio of 0, used by bindView when no ratio is known, and portrait media both stop
        // here, so the view keeps its inflated size.
        if (aspectRatio < 1.0f) return;

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (!observer.isAlive()) return;

        // In list placements the view may not have a width at the first layout pass. A scroll
        // callback therefore retries the same sizing later and removes itself after its first run
        // with a positive width.
        if (TextUtils.equals(placement, "song_list") || TextUtils.equals(placement, "video_list")) {
            //register scroll listener
            observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (view.getMeasuredWidth() <= 0) return;
                    view.getViewTreeObserver().removeOnScrollChangedListener(this);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = view.getMeasuredWidth();
                    params.height = (int) (params.width / aspectRatio);
                    view.setLayoutParams(params);
                }
            });
        }

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before the width check, so it runs at most once,
                // even when the measured width is still 0.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (view.getMeasuredWidth() <= 0) return;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = view.getMeasuredWidth();


                // Example: in landscape, a video_player view measured at 1000 px wide becomes 650
                // px wide, and with a ratio of 1.91 it becomes (int)(650 / 1.91) = 340 px high.
                if (TextUtils.equals(placement, "video_player") &&
                        view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
                    params.width = (int) (view.getMeasuredWidth() * 0.65f);
                }

                // Example: a width of 1000 px and a ratio of 1.91 give (int)(1000 / 1.91) = 523 px
                // of height.
                params.height = (int) (params.width / aspectRatio);
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * Turns text such as "INSTALL NOW" into "Install now". Null or empty input gives "", and one
     * character is only upper-cased. The case changes follow the default locale.
     */
    private String capitalize(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // 将第一个字符转换为大写，其余的字符保持小写
        String cta = input.substring(0, 1).toUpperCase();
        if (input.length() > 1) {
            cta += input.substring(1).toLowerCase();
        }
        return cta;
    }

    /**
     * Moves the adContainer_layout child down by target plus the container's top padding, and sets
     * top_container's top margin to half of target minus half of 16 dp. It silently does nothing
     * when the container has no adContainer_layout.
     */
    private void applyTopMargins(ViewGroup container, int target, int dropHeight) {
        //find adContainer_layout
        ViewGroup adContainerLayout = container.findViewById(R.id.adContainer_layout);
        if (adContainerLayout == null) {
            return;
        }

        int totalPaddingTop = container.getPaddingTop();
        // A negative dropHeight reduces the container's top padding, and the reduced padding then
        // feeds into the child's margin below.
        if (dropHeight != 0) {
            totalPaddingTop += dropHeight;
            container.setPadding(container.getPaddingLeft(), totalPaddingTop,
                    container.getPaddingRight(), container.getPaddingBottom());
        }

        //limit min height 16dp
        int minHeight = DeviceUtils2.dpToPx(container.getContext(), 16);
        // target never goes below 16 dp. With the 15 dp that AdMob uses, target becomes 16 dp,
        // half is 8 dp, and top_container's margin works out to 0.
        if (minHeight > target) {
            target = minHeight;
        }

        int half_target = target / 2;

        // 上移component
        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) adContainerLayout.getLayoutParams();
        // Example, assuming dpToPx gives 2 px per dp and the starting padding is 10 px: for a
        // non-AdMob store, padding becomes 10 + (-8) = 2, so this margin is 50 + 2 = 52 px.
        marginLayoutParams1.topMargin = target + totalPaddingTop;
        adContainerLayout.setLayoutParams(marginLayoutParams1);

        //根据component高度 计算偏移距离
        // 固定 adChoice 位置
        View topContainer = container.findViewById(R.id.top_container);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
        // Continuing that example: 50 / 2 - 32 / 2 = 25 - 16 = 9 px.
        marginLayoutParams.topMargin = half_target - minHeight / 2;//16dp buff
        topContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * Resets the container's own top margin only for "song_list". A failed cast of its layout
     * params is reported through AppLog and not rethrown.
     */
    private void clearTopMargin(String placement, ViewGroup container) {
        if (placement.equals("song_list")) {
            try {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                container.setLayoutParams(marginLayoutParams);
            } catch (Exception e) {
                AppLog.reportCaught(e);
            }
        }
    }

    /**
     * Returns false only when the map holds a list for this store and that list contains the
     * component. A null map, an empty store or component, and an unknown store all allow
     * registration.
     */
    private boolean isComponentAllowed(String store, String component) {
        if (blockedComponents == null) {
            return true;
        }

        if (TextUtils.isEmpty(store) || TextUtils.isEmpty(component)) {
            return true;
        }

        List<String> components = blockedComponents.get(store);
        if (components == null) {
            return true;
        }

        return !components.contains(component);
    }

    /**
     * Margins are applied only to placements that AdPlacementRules allows and that are not among
     * the five placements listed below, because the first check admits "exit" and the second check
     * then returns for it.
     */
    private void fitAdChoicesLocation(NativeAdData adData, ViewGroup container, String placement) {
        if (!TextUtils.equals(placement, "exit")  && !AdPlacementRules.isAllowedPlacement(placement)) return;
        if (TextUtils.equals(placement, "video_list") ||
            TextUtils.equals(placement, "song_list") ||
            TextUtils.equals(placement, "video_player") ||
            TextUtils.equals(placement, "union_song_playing") ||
            TextUtils.equals(placement, "exit")
        ){
            return;
        }

        try {
        //block adChoice margin
        if (AdMobNativeAdapter.isAdMobAdapter(adData.getStore())){
            applyTopMargins(container,
                    DeviceUtils2.dpToPx(container.getContext(), 15), 0);
        }else {
            applyTopMargins(container,
                    DeviceUtils2.dpToPx(container.getContext(), 25),
                    DeviceUtils2.dpToPx(container.getContext(), -4));
        }
        } catch (Exception e) {
            AppLog.reportCaught(new Throwable("fitAdChoicesLocation before error:" + Log.getStackTraceString(e)));
        }
    }

    /**
     * Expects ad to be a NativeAdData, so any other type fails the cast. The container should
     * already hold the views with the nativeAd* ids, unless the ad type causes a layout to be
     * inflated. Calling bindView again on the same container replaces the previous NativeAdView.
     */
    public void bindView(@NonNull Object ad, String placement, ViewGroup container ) {
        Context context = container.getContext();

        // The earlier NativeAdView is found by the id that a previous call gave it near the end of
        // this method, so a re-bind does not stack ad views.
        int new_id = R.id.admob_native_adview;
        View view = container.findViewById(new_id);
        container.removeView(view);

        NativeAdData adData = (NativeAdData) ad;

        NativeAdViewHolder loadedAd = NativeAdViewHolder.create(container.getContext());
        loadedAd.setAdData(adData);

        Bundle extras = adData.getExtras();
        VideoController videoController = adData.getVideoController2();

        String adType = null;

        // adType stays null when the ad has no extras, and then no layout is inflated.
        if (extras == null) {
            adType = null;
        } else {
            adType = extras.getString("adType", null);

        }


                //inflate
        if (TextUtils.equals(adType, LarkAdType.BANNER.name) || TextUtils.equals(adType, LarkAdType.VAST.name)) {
            // Banner and VAST types clear the container and inflate the layout chosen for the
            // placement, with the placement's padding and background.
            container.removeAllViews();
            View layout = LayoutInflater.from(context).inflate(AdPlacementRules.getLayoutResId(placement), container, false);

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(layout, -1, -2);
            int mPaddingPx = AdPlacementRules.getPaddingPx(placement);
            container.setPadding(mPaddingPx, mPaddingPx, mPaddingPx, mPaddingPx);


            container.setBackgroundColor(AdPlacementRules.getBackgroundColor(placement));
        }

        // Any of these lookups may return null when the layout lacks that id. Each block below
        // checks its own view before using it.
        TextView callToActionView = container.findViewById(R.id.nativeAdCallToAction);
        TextView headlineView = container.findViewById(R.id.nativeAdTitle);
        TextView bodyView = container.findViewById(R.id.nativeAdSocialContext);
        ImageView iconView = container.findViewById(R.id.nativeAdIcon);

        View adStoreInfo_layout = container.findViewById(R.id.adStoreInfo_layout);
        ImageView adsImg = container.findViewById(R.id.nativeAdCover);
        MediaView adsVideo = container.findViewById(R.id.nativeAdMedia);


        HwAdSdk.INSTANCE.onNativeAdViewRender(adData, placement, container);

        // store stays null when the ad has no response info; isComponentAllowed then allows every
        // component.
        String store = null;
        if (adData.getStore() != null) {
            store = adData.getStore().toString();
        }
        boolean isAdMobCpm = AdMobNativeAdapter.isAdMobAdapter(store);

        //bind store view
        if (adStoreInfo_layout != null) {
            // A RequestSender layout binds the store information itself from the ad data and
            // holder; any other view type is hidden.
            if (adStoreInfo_layout instanceof RequestSender) {
                ((RequestSender) adStoreInfo_layout).bindAdData(placement,adData, loadedAd);
            } else {
                adStoreInfo_layout.setVisibility(View.GONE);
            }
        }

        //call to action
        if (callToActionView != null) {
            AppLog.logInfo("TEST_AAA", "ad cta: " + adData.getCallToAction().toString());
            callToActionView.setVisibility(View.VISIBLE);
            String cta = capitalize(adData.getCallToAction().toString());
            callToActionView.setText(cta);
            // The text is shown either way; blocking only skips registering the view as the ad's
            // call-to-action.
            if (isComponentAllowed(store, "cta")) {
                loadedAd.setCallToActionView2(callToActionView);
            }
        }

        //title
        if (headlineView != null) {
            AppLog.logInfo("TEST_AAA", "ad headline: " + adData.getHeadline().toString() + " getAdvertiser:" + adData.getAdvertiser());
            // For AdMob-adapter ads the headline is set even when it is empty. Other ads fall back
            // to the advertiser name, and the same TextView is then registered as the advertiser
            // view instead of the headline view.
            if (isAdMobCpm) {
                headlineView.setText(adData.getHeadline());
                if (isComponentAllowed(store, "title")) {
                    loadedAd.setHeadlineView2(headlineView);
                }
            } else {
                if (!TextUtils.isEmpty(adData.getHeadline())) {
                    headlineView.setText(adData.getHeadline());
                    if (isComponentAllowed(store, "title")) {
                        loadedAd.setHeadlineView2(headlineView);
                    }
                } else {
                    headlineView.setText(adData.getAdvertiser());
                    if (isComponentAllowed(store, "title")) {
                        loadedAd.setAdvertiserView2(headlineView);
                    }
                }
            }
        }

        //desc
        if (bodyView != null) {
            CharSequence bodyText = adData.getBody();
            if (!TextUtils.isEmpty(bodyText)) {
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(bodyText);
            } else {
                bodyView.setVisibility(View.INVISIBLE);
            }
            if (isComponentAllowed(store, "description")) {
                loadedAd.setBodyView2(bodyView);
            }
        }

        // A visible store-info layout takes the body's place, so the body is GONE; otherwise the
        // body is made VISIBLE here.
        if (adStoreInfo_layout != null) {
            if (bodyView != null && adStoreInfo_layout.getVisibility() == View.VISIBLE) {
                bodyView.setVisibility(View.GONE);
            } else {
                if (bodyView != null) {
                    bodyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (bodyView != null) {
                bodyView.setVisibility(View.VISIBLE);
            }
        }


        if (iconView != null) {
            Drawable iconDrawable = null;
            NativeAd.Image iconImg = adData.getIcon();
            // Without an icon, the last entry of the image list serves as the icon.
            if (iconImg == null && !adData.getImages().isEmpty()) {
                iconImg = (NativeAd.Image) (adData.getImages().get(adData.getImages().size() - 1));
            }

            Uri iconUri = null;
            if (iconImg != null) {
                iconDrawable = iconImg.getDrawable();
                iconUri = iconImg.getUri();

            }

            iconView.setVisibility(View.VISIBLE);
            // Clearing first stops an earlier Glide request on this view from replacing the new
            // icon later.
            Glide.with(container).clear(iconView);
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else if (iconUri != null) {
                Glide.with(container)
                        .load(iconUri)
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(Color.TRANSPARENT)))
                        .into(iconView);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }

            if (isComponentAllowed(store, "icon")) {
                loadedAd.setIconView2(iconView);
            }
        }

        // A ratio of 0 stays when there is neither video nor an image, and applyAspectRatioLayout
        // then leaves the media views alone.
        float aspectRatio = 0;
        Uri imageUri = null;

        if (videoController != null && videoController.hasVideoContent()) {
            aspectRatio = adData.getAspectRatio();

        } else if (!adData.getImages().isEmpty()) {
            imageUri = ((NativeAd.Image) adData.getImages().get(0)).getUri();

            Drawable imgDraw = ((NativeAd.Image) adData.getImages().get(0)).getDrawable();
            if (imgDraw != null) {
                // Example: a 1200 by 627 drawable gives 1200 / 627 ≈ 1.91.
                aspectRatio = 1.0f * imgDraw.getIntrinsicWidth() / (float) imgDraw.getIntrinsicHeight();
            } else {
                aspectRatio = (float) ((NativeAd.Image) adData.getImages().get(0)).getScale();
            }
        }

        // load the cover through Glide only when there is no video and no ready drawable
        boolean skipLargeImage =
                adsImg != null &&
                imageUri != null &&
                !(videoController != null && videoController.hasVideoContent()) &&
                !(!adData.getImages().isEmpty() &&
                    ((NativeAd.Image)adData.getImages().get(0)).getDrawable() != null
                );

        // This path shows the ImageView and hides the MediaView. It sizes both views only after
        // Glide reports the real image size, and it registers adsImg as the ad's image view.
        if (skipLargeImage) {//set cover
            if (adsVideo != null) {
                adsVideo.setVisibility(View.INVISIBLE);
            }

            adsImg.setVisibility(View.VISIBLE);

            Glide.with(container).clear(adsImg);
            Glide.with(container)
                    .load(imageUri)
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(Color.TRANSPARENT)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The ratio comes from the loaded drawable, because no drawable was
                            // available when the ratio was computed above.
                            float ratio = 1.0f * resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                            applyAspectRatioLayout(placement, adsImg, ratio);
                            applyAspectRatioLayout(placement, adsVideo, ratio);
                            adjustWidthForLandscape(placement, container, adsImg, ratio);
                            adjustWidthForLandscape(placement, container, adsVideo, ratio);
                            // Returning false lets Glide still put the drawable into adsImg.
                            return false;
                        }
                    })
                    .into(adsImg);

            loadedAd.setImageView2(adsImg);
        } else {
            // Video, a ready drawable, or no cover ImageView leads here: the ratio computed above
            // is used, the MediaView is shown and registered, and the cover ImageView is hidden.
            applyAspectRatioLayout(placement,adsImg, aspectRatio);
            applyAspectRatioLayout(placement,adsVideo, aspectRatio);

            adjustWidthForLandscape(placement, container, adsImg, aspectRatio);
            adjustWidthForLandscape(placement, container, adsVideo, aspectRatio);

            if (adsVideo != null) {
                adsVideo.setVisibility(View.VISIBLE);
            }

            if (adsImg != null) {
                adsImg.setVisibility(View.INVISIBLE);
            }

            loadedAd.setMediaView2(adsVideo);
        }

        //must set a view id...
        View adView = loadedAd.getNativeAdView();
        // The id lets the next bindView call on this container find and remove this view.
        adView.setId(new_id);

        loadedAd.getNativeAdView().setNativeAd(adData.getNativeAd());

        loadedAd.getNativeAdView().setClickable(false);

        //add
        container.addView(loadedAd.getNativeAdView(), -1, -1);

        // The holder stays reachable from the container under container_tag_id after this call.
        container.setTag(R.id.container_tag_id, loadedAd);

        // Failures during margin fitting are reported through AppLog with their stack trace, so
        // binding still completes and clearTopMargin still runs.
        try {
            fitAdChoicesLocation(adData, container, placement);
        } catch (Exception e) {
            AppLog.reportCaught(new Throwable("startFitAdChoicesLocation error:" + Log.getStackTraceString(e)));
        }

        clearTopMargin(placement, container);
    }
}
