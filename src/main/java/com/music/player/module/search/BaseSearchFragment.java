/*
 * Search-results list fragment built on NetworkMixedListFragment, with pull-to-refresh turned off.
 * Before the parent creates the view, it reads query, query_from and search_from from its
 * arguments, and afterwards it makes the content container transparent. It reports fixed screen
 * and source tags. An isLoadingMore flag drops repeated load-more requests until the parent
 * reports success or an error. The empty-state message shows the current query.
 */
package com.music.player.module.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.feature.card.fragment.NetworkMixedListFragment;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.Nullable;

public class BaseSearchFragment extends NetworkMixedListFragment {
    /**
     * These start empty, but Bundle.getString returns null for a missing key, so they can become
     * null once the arguments are read.
     */
    protected String query = "";
    protected String source = "";
    protected String queryFrom = "";
    protected String mSearchFrom = "";

    public BaseSearchFragment() {
        // Set in the constructor so it is in place before the parent builds its views.
        setEnableRefresh(false);
    }

    private void setBackgroudTransparent(View view){
        if (view == null) {
            return;
        }
        // If the layout has no such container, the background is left as it is.
        ViewGroup contentView = ((ViewGroup)view.findViewById(R.id.xw));
        if(contentView == null) {
            return;
        }
        contentView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    @Nullable
    public String getScreen() {
        return "/youtube_search/";
    }


    @Override
    public String getCardPosSource() {
        return "search";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every view creation, so a recreated view picks up the same query
        // again.
        if (getArguments() != null) {
            query = getArguments().getString("query");
            queryFrom = getArguments().getString("query_from");
        }
        if (getArguments() != null) {
            mSearchFrom = getArguments().getString("search_from");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setBackgroudTransparent(view);
        return view;
    }

    @Override
    protected void onLoadError(Throwable e) {
        // Cleared before delegating, so a later scroll can try loading more after a failure.
        isLoadingMore = false;
        super.onLoadError(e);
    }

    @Nullable
    @Override
    protected String getPositionSource() {
        return "online_search";
    }

    /**
     * Guards against overlapping load-more calls; only onLoadSuccess or onLoadError resets it.
     */
    private boolean isLoadingMore = false;
    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }

        isLoadingMore = true;
        super.onLoadMore();
    }

    @Override
    public void onLoadSuccess() {
        isLoadingMore = false;
        super.onLoadSuccess();
    }

    @Override
    public String getNoDataTipsContent() {
        // The query is formatted into the no-results message; it shows whatever query holds,
        // including null.
        return getString(R.string.h8, query);
    }

    @Override
    public int getNoDataTipsImage() {
        return R.drawable.rf;
    }
}
