/*
 * Adds a dismiss button to a music card row. A tap turns off the enable_recommended_songs
 * preference, posts RecommendedSongsEvent and reports the dismissal for the bound card. On each
 * bind the button is shown only when the hosting MixedListFragment returns a non-empty card group
 * for that card.
 */
package com.music.player.feature.card.view.viewholder;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.eventbus.RecommendedSongsEvent;
import com.music.player.feature.card.fragment.MixedListFragment;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.module.base.util.CardEventReporter;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.List;

import app.core.EventBus;
import app.core.PrefsCompat;
import app.core.PrefsHelper;
import app.core.SensorAnalyticsTracker;
import music.download.free.muiscplayer.offline.mp3player.R;

public class RecommendedCardViewHolder extends CommonMusicCardViewHolder {
    private ImageView dismissButton;

    public RecommendedCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
        super(fragment, parentView, listener);
    }

    private void dismissRecommendations(View view){
        // Uses the application context, so the write does not depend on the view that was tapped.
        SharedPreferences.Editor editor = PrefsHelper.INSTANCE.getPreferences(MusicPlayerApplication.getContext()).edit();
        editor.putBoolean("enable_recommended_songs", false);
        PrefsCompat.apply(editor);
        // Posted after the preference edit is applied, so the event's handlers run after the
        // change has been requested.
        EventBus.post(new RecommendedSongsEvent());
        // Reports the card returned by getCard, which is the one bound most recently.
        CardEventReporter.reportDismiss(getCard(), SensorAnalyticsTracker.getTracker());
    }

    @Override
    public void onCardViewClick(int viewType, View parent) {
        super.onCardViewClick(viewType, parent);

        this.dismissButton = (ImageView) parent.findViewById(R.id.gv);

        this.dismissButton.setOnClickListener((view) -> {
            dismissRecommendations(view);
        });
    }

    @Override
    public void onCardSelected(Card card) {
        super.onCardSelected(card);
        RxFragment fragment = getFragment();
        // Under any other kind of fragment, or with no fragment, the button keeps whatever
        // visibility an earlier bind gave it.
        if (fragment != null) {
            if (fragment instanceof MixedListFragment) {
                MixedListFragment mixedListFragment = (MixedListFragment) fragment;
				List<Card> childCards = mixedListFragment.getCardGroup(card);

                // A null or empty group hides the button.
                if (childCards != null && childCards.size() > 0) {
					dismissButton.setVisibility(View.VISIBLE);
				} else {
					dismissButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
