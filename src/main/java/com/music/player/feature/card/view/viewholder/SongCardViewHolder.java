/*
 * Binds a single song row. onCardViewClick looks up the title, subtitle, cover, equalizer, status
 * icon, lyrics badge and more-button views, and onCardSelected fills them from the card's
 * MediaWrapper. Colours and the equalizer reflect whether that media equals the playback service's
 * current item. The status icon and subtitle depend on whether positionSource is a mostly source.
 * A tap goes through the local-file intercept, then library playback, then handleMediaClick, while
 * the more button opens a SongBottomSheet.
 */
package com.music.player.feature.card.view.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.gui.audio.PlaylistFragment;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.player.module.account.UserManager;
import com.music.player.module.base.util.LMFInteceptUtilKt;
import com.music.player.module.base.util.PlayListUtils;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.base.widget.EqualizerView;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.proto.Card;
import com.music.v4.gui.fragment.bottomsheet.SongBottomSheet;
import com.trello.rxlifecycle.components.RxFragment;

import app.core.ArtworkLoader;
import app.core.ThreadPools;
import kotlin.Unit;
import music.download.free.muiscplayer.offline.mp3player.R;

public class SongCardViewHolder extends CommonMusicCardViewHolder {
   /**
    * Shared by every instance: only loads made before this runnable first runs are posted to the
    * main handler, and once it has run, all later loads happen directly.
    */
   private static boolean isFirstLoad = true;
   private LPTextView titleView;
   private LPImageView coverView;
   private LPTextView subtitleView;
   private EqualizerView equalizerView;
   private LPImageView statusIcon;
   private TextView lyricsBadge;
   private LPImageView moreButton;
   /**
    * Reads the media field when it runs, so it loads the cover of whatever media is bound at that
    * moment, and it skips the load if the view is not attached to a window.
    */
   private final Runnable coverLoader = new Runnable() {
      @Override
      public void run() {
         isFirstLoad = false;
         if (ViewCompat.isAttachedToWindow(coverView)) {
            ArtworkLoader.loadCoverInto(getContext(), media, coverView, 3, R.drawable.us, null);
         }

      }
   };
   private MediaWrapper media;

   public SongCardViewHolder(RxFragment fragment, View parentView, IMixedListActionListener listener) {
      super(fragment, parentView, listener);
   }

   @Nullable
   private AppCompatActivity getHostActivity() {
      // Null when the context is not an AppCompatActivity; callers then show no sheet and no
      // status icon.
      return !(this.getContext() instanceof AppCompatActivity) ? null : (AppCompatActivity)this.getContext();
   }

   private CurrentPlayListUpdateEvent getPlaylistUpdateEvent() {
      RxFragment fragment = this.getFragment();
      // Only a PlaylistFragment supplies an event, which gives the playlist name to the sheet and
      // to click handling; other hosts get null.
      return fragment instanceof PlaylistFragment ? ((PlaylistFragment)fragment).getPlayListChangeEvent(false) : null;
   }

   private boolean isCurrentPlaying() {
      if (this.media == null) {
         return false;
      } else if (!PlaybackProvider.isConnected()) {
         // Without a connected playback service nothing counts as playing, even when the media
         // would match.
         return false;
      } else {
         MediaWrapper currentMedia = PlaybackProvider.getCurrentMedia();
         return currentMedia != null && currentMedia.equals(this.media);
      }
   }

   /**
    * Callback for handleMediaClick: false runs the base click, any other value plays the wrapper
    * through onWrapperAction. Returns null as the Kotlin Unit result.
    */
   private Unit onPlayChoice(View view, MediaWrapper wrapper, Boolean isWrapperAction) {
      if (isWrapperAction == false) {
         super.onClick(view);
      } else {
         this.onWrapperAction(wrapper);
      }

      return null;
   }

   private void loadCover() {
      if (!isFirstLoad) {
         ArtworkLoader.loadCoverInto(this.getContext(), this.media, this.coverView, 3, R.drawable.us, null);
      } else {
         // Removing before posting keeps at most one pending run of this holder's runnable, so
         // quick rebinds queue a single load.
         ThreadPools.mainHandler.removeCallbacks(this.coverLoader);
         ThreadPools.mainHandler.post(this.coverLoader);
      }

   }

   private void showBottomSheet() {
      if (this.getHostActivity() != null && this.media != null) {
         CurrentPlayListUpdateEvent event = this.getPlaylistUpdateEvent();
         SongBottomSheet sheet;
         if (event != null) {
            sheet = new SongBottomSheet(this.getHostActivity(), this.media, this.positionSource, event.playlistName, null);
         } else {
            sheet = new SongBottomSheet(this.getHostActivity(), this.media, this.positionSource, (String)null, null);
         }

         sheet.show();
      }
   }

   private void updateStatusIcon() {
      // Hidden first, so a reused row does not keep the previous icon when no case
      // below matches.
      this.statusIcon.setVisibility(View.GONE);
      if (this.media == null) {
         return;
      }

      Integer iconId = null;
      int attr = 0;
      // Checks run in order and the first match wins: mostly source, then audio file, then video
      // file, then a thumbnail path with a signed-in account. Only the mostly case sets a tint
      // attribute.
      if (PlayListUtils.INSTANCE.isMostlySource(this.positionSource)) {
         iconId = R.drawable.sf;
         attr = com.android.crashx.R.attr.foreground_secondary;
      } else if (this.media.isAudioFile()) {
         iconId = R.drawable.uq;
      } else if (this.media.isVideoFile()) {
         iconId = R.drawable.pk;
      } else if (!TextUtils.isEmpty(this.media.getThumbnailPath()) && UserManager.Companion.getInstance().hasSignedInAccount(this.getContext())) {
         iconId = R.drawable.ob;
      }

      // Without a host activity the icon stays hidden even when a case matched.
      if (this.getHostActivity() != null && iconId != null) {
         this.statusIcon.setVisibility(View.VISIBLE);
         this.statusIcon.setImageResource(iconId);
         if (attr != 0) {
            this.statusIcon.setVectorFillColor(this.getHostActivity().getTheme(), attr);
         }
      }

      // The badge needs a source that is not mostly and a non-empty lyric URL.
      boolean hasLyrics = PlayListUtils.INSTANCE.isNotMostlySource(this.positionSource) &&
            this.media.getLyrics() != null &&
              !TextUtils.isEmpty(this.media.getLyrics().getLyricUrl());
      this.lyricsBadge.setVisibility(hasLyrics ? View.VISIBLE : View.GONE);
   }

   private void updateColors() {
      // Only called from onCardSelected after media is known to be non-null, which the else branch
      // relies on.
      boolean isCurrentPlaying = this.isCurrentPlaying();
      Resources.Theme theme = this.getContext().getTheme();
      // The playing row gets the primary title colour and a visible equalizer that animates only
      // while playback is running, and its more button is hidden.
      if (isCurrentPlaying) {
         this.titleView.setAttrColor(theme, com.android.crashx.R.attr.main_primary);
         this.equalizerView.setVisibility(View.VISIBLE);
         if (PlaybackProvider.isPlaying()) {
            this.equalizerView.startAnimation();
         } else {
            this.equalizerView.stopAnimation();
         }

         this.moreButton.setVisibility(View.GONE);
      } else {
         // Example: a supported file pending validation gets a foreground_primary title; an
         // unsupported file not pending gets a foreground_secondary title and a
         // foreground_tertiary subtitle.
         if (this.media.isSupportedFormat()) {
            this.titleView.setAttrColor(theme, this.media.isValidationPending() ? com.android.crashx.R.attr.foreground_primary : com.android.crashx.R.attr.foreground_secondary);
            this.subtitleView.setAttrColor(theme, com.android.crashx.R.attr.foreground_secondary);
         } else {
            this.titleView.setAttrColor(theme, this.media.isValidationPending() ? com.android.crashx.R.attr.foreground_tertiary : com.android.crashx.R.attr.foreground_secondary);
            this.subtitleView.setAttrColor(theme, com.android.crashx.R.attr.foreground_tertiary);
         }

         this.moreButton.setVisibility(this.media.isValidationPending() ? View.GONE : View.VISIBLE);
         this.equalizerView.stopAnimation();
         this.equalizerView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onClick(View view) {
      if (this.media == null) {
         return;
      }

      // A true result from the intercept ends handling; its callback plays the wrapper locally
      // through dispatchPlayLocal.
      if (LMFInteceptUtilKt.intercept(this.media, view.getContext(), (wrapper) -> {
         this.dispatchPlayLocal(wrapper);
         return null;
      },  () -> null)) {
         return;
      }

      // Library playback is tried next and also ends handling when it returns true.
      if (PlayUtilKt.tryPlayFromLibrary(view.getContext(), this.media)) {
         return;
      }

      // The shared media click handler is the last step and reports back through onPlayChoice.
      PlayUtilKt.handleMediaClick(
              view.getContext(), this.media, this.positionSource,
              this.getPlaylistUpdateEvent(), (wrapper, b) -> this.onPlayChoice(view, (MediaWrapper)wrapper, (Boolean)b)
      );
   }

   @Override
   public void onCardViewClick(int viewType, View parent) {
      super.onCardViewClick(viewType, parent);
      this.coverView = (LPImageView)parent.findViewById(R.id.u0);
      this.subtitleView = (LPTextView)parent.findViewById(R.id.a8i);
      this.titleView = (LPTextView)parent.findViewById(R.id.z5);
      this.equalizerView = (EqualizerView)parent.findViewById(R.id.a1q);
      ImageView moreView = (LPImageView)parent.findViewById(R.id.yb);
      // The yb lookup is null-checked, while the s7 view stored as moreButton is separate and only
      // has its visibility toggled in updateColors.
      if (moreView != null) {
         moreView.setOnClickListener((view) -> {
            this.onMoreClick(view);
         });
      }

      this.statusIcon = (LPImageView)parent.findViewById(R.id.t6);
      // Looked up from itemView rather than from the parent passed in.
      this.lyricsBadge = (TextView)this.itemView.findViewById(R.id.acr);
      this.moreButton = (LPImageView)parent.findViewById(R.id.s7);
   }

   @Override
   public void onCardSelected(Card card) {
      this.card = card;
      this.media = card.mediaWrapper;
      // Nothing updates when the card has no media or the layout lacks a subtitle view, so the
      // views keep their previous content.
      if (this.subtitleView != null && this.media != null) {
         this.titleView.setText(this.media.getBaseName());
         this.coverView.setVisibility(View.VISIBLE);
         this.loadCover();
         this.updateColors();
         if (PlayListUtils.INSTANCE.isMostlySource(this.positionSource)) {
            // Mostly sources show the file modified time as its raw number.
            this.subtitleView.setText(String.valueOf(this.media.getFileModifiedTime()));
         } else {
            String displayName = MediaWrapperUtils.INSTANCE.getDisplayName(this.media);
            // An empty display name hides the subtitle.
            this.subtitleView.setVisibility(TextUtils.isEmpty(displayName) ? View.GONE : View.VISIBLE);
            this.subtitleView.setText(displayName);
         }

         // Runs after the subtitle has been set above and replaces its text with string c8
         // whenever the media is neither pending validation nor currently playing.
         if (!this.media.isValidationPending() && !this.isCurrentPlaying()) {
            this.subtitleView.setText(R.string.c8);
         }

         // Runs after colours and text are set, and also decides the lyrics badge.
         this.updateStatusIcon();
      }
   }

   private void onMoreClick(View view) {
      this.showBottomSheet();
   }
}
