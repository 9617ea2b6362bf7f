/*
 * A FrameLayout that shows ExoPlayer video in a TextureView inside an AspectRatioFrameLayout, with
 * an overlay frame on top for ad views. setPlayer moves the video surface and a listener from the
 * old player to the new one. The listener's onVideoSizeChanged then sets the frame's aspect ratio,
 * and for rotated video it transforms the texture and reapplies that transform on each layout.
 * Key, trackball and touch events are all refused and descendants cannot take focus, so the view
 * only displays.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;

public class AdPlayerView extends FrameLayout {
  /**
   * Always a TextureView, created in the constructor.
   */
  private final View videoView;
  @Nullable
  private final FrameLayout adOverlayFrame;
  private final PlayerListener playerListener;
  /**
   * Rotation currently applied to the texture; a non-zero value also means the layout listener is
   * registered on videoView.
   */
  private int rotationDegrees;
  private final AspectRatioFrameLayout aspectRatioFrame;
  private Player player;

  private static void applyResizeMode(AspectRatioFrameLayout contentFrame, int resizeMode) {
    contentFrame.setResizeMode(resizeMode);
  }

  /**
   * E.g. a 200x100 view rotated 90 degrees maps to a 100x200 rect, so it is scaled by 2 and 0.5 to
   * fill the view again. A zero size or zero rotation clears the transform.
   */
  private static void applyRotation(TextureView textureView, int rotationDegrees) {
    float textureViewWidth = (float) textureView.getWidth();
    float textureViewHeight = (float) textureView.getHeight();
    if (textureViewWidth != 0.0F && textureViewHeight != 0.0F && rotationDegrees != 0) {
      Matrix transformMatrix = new Matrix();
      float pivotX = textureViewWidth / 2.0F;
      float pivotY = textureViewHeight / 2.0F;
      transformMatrix.postRotate((float) rotationDegrees, pivotX, pivotY);
      RectF originalTextureRect = new RectF(0.0F, 0.0F, textureViewWidth, textureViewHeight);
      RectF rotatedTextureRect = new RectF();
      transformMatrix.mapRect(rotatedTextureRect, originalTextureRect);
      transformMatrix.postScale(textureViewWidth / rotatedTextureRect.width(),
          textureViewHeight / rotatedTextureRect.height(), pivotX, pivotY);
      textureView.setTransform(transformMatrix);
    } else {
      textureView.setTransform((Matrix) null);
    }
  }

  public AdPlayerView(Context context) {
    this(context, null);
  }

  public AdPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdPlayerView(Context context, AttributeSet attrs, int defaultAttrs) {
    super(context, attrs, defaultAttrs);
    // aspectRatioFrame is inserted at index 0 below, so this overlay draws above the video.
    this.adOverlayFrame = new FrameLayout(context);
    this.addView(this.adOverlayFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.playerListener = new AdPlayerView.PlayerListener();
    // No child view can take focus.
    this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    this.aspectRatioFrame = new AspectRatioFrameLayout(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER;
    // Inserting at index 0 places the video beneath the overlay frame added earlier.
    this.addView(this.aspectRatioFrame, 0, params);
    // With RESIZE_MODE_FILL the frame fills this view whatever aspect ratio is set later.
    applyResizeMode(this.aspectRatioFrame, AspectRatioFrameLayout.RESIZE_MODE_FILL);
    ViewGroup.LayoutParams surfaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.videoView = new TextureView(context);
    this.videoView.setLayoutParams(surfaceParams);
    this.aspectRatioFrame.addView(this.videoView, 0);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Returning false without calling super keeps key events from every child.
    return false;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    return false;
  }

  public View[] getAdOverlayViews() {
    List<View> overlayViews = new ArrayList<>();
    // Always returns an empty array.
    return overlayViews.toArray(new View[0]);
  }

  public ViewGroup getAdViewGroup() {
    // Clears views left from an earlier ad before handing the frame out; the null check passes
    // because the final field is set in the constructor.
    adOverlayFrame.removeAllViews();
    return Assertions.checkNotNull(this.adOverlayFrame,
        "exo_ad_overlay must be present for ad playback");
  }

  @Nullable
  public Player getPlayer() {
    return this.player;
  }

  public void setPlayer(Player player) {
    Player currentPlayer = this.player;
    // Passing the same player again does nothing, so its listener is never added twice.
    if (currentPlayer != player) {
      if (currentPlayer != null) {
        // The old player loses both its listener and its video view before the new player is
        // attached.
        currentPlayer.removeListener(this.playerListener);
        View view = this.videoView;
        if (view instanceof TextureView) {
          currentPlayer.clearVideoTextureView((TextureView) view);
        } else if (view instanceof SurfaceView) {
          currentPlayer.clearVideoSurfaceView((SurfaceView) view);
        }
      }

      this.player = player;
      if (player != null) {
        // The video output is attached only when the player can set a video surface. The
        // listener is added either way.
        if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
          View view = this.videoView;
          if (view instanceof TextureView) {
            TextureView textureView = (TextureView) this.videoView;
            player.setVideoTextureView(textureView);
          } else if (view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) this.videoView;
            player.setVideoSurfaceView(surfaceView);
          }
        }
        player.addListener(this.playerListener);
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (this.videoView instanceof SurfaceView) {
      this.videoView.setVisibility(visibility);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return false;
  }

  private final class PlayerListener implements Player.Listener, View.OnLayoutChangeListener {
    private PlayerListener() {
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
      // The transform depends on the current width and height, so it is rebuilt after each layout
      // change.
      AdPlayerView.applyRotation((TextureView) view, rotationDegrees);
    }

    private void updateAspectRatio(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {

      if (aspectRatioFrame == null) {
        return;
      }
      // E.g. 1920x1080 with a pixel ratio of 1.0 gives 1.778; a zero dimension gives 1.
      float videoAspectRatio =
          (height == 0 || width == 0) ? 1 : (width * pixelWidthHeightRatio) / height;

      if (videoView instanceof TextureView) {
        // At 90 or 270 degrees the shown frame is transposed, so 1.778 becomes 0.5625.
        if (unappliedRotationDegrees == 90 ||
            unappliedRotationDegrees == 270) {
          videoAspectRatio = 1 / videoAspectRatio;
        }
        // Removing before re-adding keeps the layout listener registered at most once.
        if (rotationDegrees != 0) {
          videoView.removeOnLayoutChangeListener(this);
        }
        rotationDegrees = unappliedRotationDegrees;
        if (rotationDegrees != 0) {
          videoView.addOnLayoutChangeListener(this);
        }

        AdPlayerView.applyRotation((TextureView) videoView, rotationDegrees);
      }
      aspectRatioFrame.setAspectRatio(videoAspectRatio);
    }

    @Override
    public void onCues(List<Cue> cues) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      updateAspectRatio(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees,
          videoSize.pixelWidthHeightRatio);
    }
  }
}
