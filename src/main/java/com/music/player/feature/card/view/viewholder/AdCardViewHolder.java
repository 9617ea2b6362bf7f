/*
 * Shows a list ad inside a card row and drops the row when no ad is available. onCardViewClick
 * stores the row's container. onCardSelected then takes the ad position from the card's action and
 * the index from annotation 30000, asks ListAdCardManager to fill that container, and hooks the
 * close fallback on AdView results. Recycling empties the container and lowers canReport, so the
 * next onKeyValue call reloads the ad once for the stored index and raises the flag again. The
 * fallback click removes the card and records the close when the ad is closable.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.music.player.ads.config.AdConfig;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.ads.survey.ui.AdCloseButton;
import com.music.player.feature.ads.adview.AdView;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedAdapter;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import app.core.AdCloseHelper;
import app.core.AppLog;
import app.core.CardUtils;
import app.core.KeyValueCallback;
import app.core.ListAdCardManager;

public class AdCardViewHolder extends MixedViewHolder implements AdCloseButton.OnClickFallbackListener, KeyValueCallback {
    private int adIndex;
    private String adPosition;
    private View adView;
    /**
     * Starts true; while it is true onKeyValue does nothing, so only the first callback after
     * onRecycled can trigger a reload.
     */
    private boolean canReport = true;
    private MixedAdapter adapter;
    private ViewGroup container;
    private Card card;

    public AdCardViewHolder(RxFragment rxFragment, MixedAdapter mixedAdapter, View view, IMixedListActionListener iMixedListActionListener) {
        super(rxFragment, view, iMixedListActionListener);
        this.adapter = mixedAdapter;
    }

    @Override
    public void onFallbackClick() {
        AdConfig adConfigByAdPos = AdConfigManager.getInstance().getAdConfigByAdPos(this.adPosition);
        // A missing config, or one that is not closable, leaves the card in the list.
        if (adConfigByAdPos != null && adConfigByAdPos.isClosable()) {
            this.adapter.removeCard(this.card);
            AdCloseHelper.INSTANCE.recordClose(this.adPosition, this.adIndex);
        }
    }

    @Override
    public void onCardSelected(Card newCard) {
        // Defaults to -1 when the card carries no annotation 30000.
        int adIndex = CardUtils.getIntAnnotationOrDefault(newCard, 30000, -1);
        String adPos = newCard.action;
        this.card = newCard;
        this.adPosition = adPos;
        this.adIndex = adIndex;
        this.adView = ListAdCardManager.INSTANCE.showAdView(this.container, adPos, adIndex);
        AppLog.logDebug("AdCardViewHolder", "AdCardViewHolder updateFields adPos: " + adPos + " index: " + adIndex + " card: " + newCard + " adView: " + this.adView);
        View view = this.adView;
        if (view != null) {
            // Only AdView results get the fallback listener and refresh-after-click; any other
            // non-null view is kept as returned.
            if (view instanceof AdView) {
                ((AdView) view).setCloseButtonFallbackListener(this);
                ((AdView) this.adView).setRefreshAfterClick(true);
                return;
            }
            return;
        }
        requestRefresh();
    }

    @Override
    public void onCardViewClick(int viewType, View view) {
        this.container = (ViewGroup) view;
    }

    @Override
    public void onRecycled() {
        this.canReport = false;
        try {
            this.container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyValue(String refreshReason, String adPos) {
        if (!this.canReport) {
            if (refreshReason == "onResume") {
                new StringBuilder().append("AdCardViewHolder adIndex:").append(this.adIndex);
            }
            // A null position skips the reload, yet canReport is still raised below.
            if (adPos != null) {
                ListAdCardManager.INSTANCE.refreshLoad(refreshReason, adPos, this.adIndex);
            }
            this.canReport = true;
        }
    }

    private void requestRefresh() {
        // Posted to the item view, so the card is removed after the current bind call returns
        // rather than during it.
        this.itemView.post(new Runnable() {
            @Override
            public void run() {
                AdCardViewHolder.this.adapter.removeCard(AdCardViewHolder.this.card);
            }
        });
    }
}
