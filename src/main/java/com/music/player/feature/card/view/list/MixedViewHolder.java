/*
 * Base holder for card rows. It captures the owning fragment, that fragment's context and an
 * action listener, and the constructor has the application component inject the API service and
 * the tracker. Subclasses send user actions through handleAction and the dispatch methods, which
 * do nothing when no listener was given. MixedAdapter calls onAttached, onDetached and onRecycled
 * as the view moves on and off screen; they are empty here so subclasses can override them.
 */
package com.music.player.feature.card.view.list;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.music.player.data.remote.ProtoBufApiService;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import javax.inject.Inject;

import app.core.AnalyticsTracker;
import app.core.CardClickListener;
import app.core.ComponentProvider2;

public abstract class MixedViewHolder extends BaseQuickViewHolder<Object> implements CardClickListener {

    private final IMixedListActionListener actionListener;
    protected final RxFragment fragment;

    private final Context context;

    @Inject protected ProtoBufApiService protoBufApiService;

    @Inject protected AnalyticsTracker sensorTracker;

    protected String positionSource;

    /**
     * The application component must implement MixedViewHolderComponent for the cast in the
     * constructor to succeed.
     */
    public MixedViewHolder(RxFragment fragment, View itemView, IMixedListActionListener actionListener) {
        super(itemView);
        // Taken once from the fragment, which gives null if it is not attached at construction.
        context = fragment.getContext();
        this.fragment = fragment;
        this.actionListener = actionListener;
        ((MixedViewHolderComponent) ComponentProvider2.getComponent(itemView.getContext().getApplicationContext())).inject(this);
    }

    /**
     * Produces text such as "SongHolder APos:3 LPos:3 OPos:-1", where the old position is -1 when
     * no change animation is running.
     */
    public String getDebugInfo() {
        return getClass().getSimpleName()
                + " APos:" + getAdapterPosition()
                + " LPos:" + getLayoutPosition()
                + " OPos:" + getOldPosition();
    }

    /**
     * Returns true only when a listener exists, the action is non-null, and the listener accepts
     * it; a null action or a refusal is logged.
     */
    protected boolean handleAction(Context context, MixedViewHolder mixedViewHolder, Card card, String action) {

        if (actionListener == null) {
            return false;
        }

        if (action == null) {
            Log.e("MixedViewHolder", "action is empty");
            return false;
        }

        if (!actionListener.handleIntent(context, card, action)) {
            Log.e("MixedViewHolder", "Failed to handle action=" + action);
            return false;
        }

        return true;
    }

    protected void dispatchLongClick(View view, Card card) {
        if (actionListener != null) {
            actionListener.handleLongClick(view, card);
        }
    }

    protected void dispatchPlayLocal(MediaWrapper mediaWrapper) {
        if (actionListener != null) {
            actionListener.playLocalMedia(mediaWrapper);
        }
    }

    protected void dispatchPlayWeb(MediaWrapper mediaWrapper, Card card) {
        if (actionListener != null) {
            actionListener.playWebMedia(mediaWrapper, card);
        }
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onRecycled() {
    }

    /**
     * Replaces the position source string that subclasses read.
     */
    public void setPositionSource(String positionSource) {
        this.positionSource = positionSource;
    }

    public IMixedListActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Returns null here; subclasses override it to expose the card they show.
     */
    public Card getCard() {
        return null;
    }

    public RxFragment getFragment() {
        return fragment;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public interface MixedViewHolderComponent {
        void inject(MixedViewHolder mixedViewHolder);
    }
}
