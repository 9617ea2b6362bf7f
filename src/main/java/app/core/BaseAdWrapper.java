package app.core;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * A native ad as handed to the ad views: its texts, icon and images, the media view to show, and
 * the extras describing it. Subclasses fill the assets and react to the view events the ad views
 * report (click, impression, tracking start and end); the base keeps the view being tracked and
 * whether an impression or click was reported, unless the subclass handles those itself.
 */
public class BaseAdWrapper {
    private String title;
    private String headline;
    private String body;
    private String callToAction;
    private AdImage icon;
    private List<AdImage> images;
    private View mediaView;
    private boolean hasVideoContent;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;
    private Bundle extras = new Bundle();

    private View trackedView;
    private boolean impressionRecorded;
    private View clickedView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public AdImage getIcon() {
        return icon;
    }

    public void setIcon(AdImage icon) {
        this.icon = icon;
    }

    public List<AdImage> getImages() {
        return images;
    }

    public void setImages(List<AdImage> images) {
        this.images = images;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public void setHasVideoContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /** A view of the ad was clicked. */
    public void onViewClicked(View view) {
        if (!overrideClickHandling) {
            clickedView = view;
        }
    }

    /** The ad was seen on screen. */
    public void onImpression() {
        if (!overrideImpressionRecording) {
            impressionRecorded = true;
        }
    }

    /** The ad views start showing this ad in container. */
    public void trackViews(View container, Map<String, View> clickableViews, Map<String, View> creativeViews) {
        trackedView = container;
    }

    /** The ad views stop showing this ad. */
    public void untrackViews(View container) {
        if (trackedView == container) {
            trackedView = null;
        }
    }

    public View getTrackedView() {
        return trackedView;
    }

    public boolean isImpressionRecorded() {
        return impressionRecorded;
    }

    public View getClickedView() {
        return clickedView;
    }
}
