/*
 * Builds the outline of a rounded rectangle for a Lottie drawable from three animated values:
 * size, centre position and corner radius. The path is cached and is rebuilt only after
 * onValueChanged clears pathValid. Each animation triggers onValueChanged through the listener
 * registered in the constructor, and the call also asks the drawable to redraw. setContents
 * collects simultaneous trim paths from earlier contents, and these are applied to each rebuilt
 * path. addValueCallback lets callers override the three animated values.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class RoundedRectContent implements BaseKeyframeAnimation.Listener, ComposedHandler,
    PathContent {

  private final String name;
  private final boolean hidden;
  private final LottieDrawable drawable;

  private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, Float> cornerRadiusAnimation;

  /**
   * False until getPath rebuilds the path; invalidate resets it whenever an animated value
   * changes.
   */
  private boolean pathValid;
  private final Path path = new Path();
  private final RectF rect = new RectF();
  /**
   * Trims gathered by setContents, applied to each newly built path.
   */
  private PathOperationList trimPathContent = new PathOperationList();

  public RoundedRectContent(
          LottieDrawable lib,
          com.airbnb.lottie.model.layer.ua2 layer, RoundedRectShape roundedRectShape) {
    name = roundedRectShape.getName();
    hidden = roundedRectShape.isHidden();
    drawable = lib;
    positionAnimation = roundedRectShape.getPosition().createAnimation();
    sizeAnimation = roundedRectShape.getSize().createAnimation();
    cornerRadiusAnimation = roundedRectShape.getCornerRadius().createAnimation();

    layer.Á(positionAnimation);
    layer.Á(sizeAnimation);
    layer.Á(cornerRadiusAnimation);
    // Registering this object as a listener makes every keyframe change invalidate the cached
    // path.
    positionAnimation.addUpdateListener(this);
    sizeAnimation.addUpdateListener(this);
    cornerRadiusAnimation.addUpdateListener(this);
  }

  @Override
  public String getName() {
    return name;
  }

  private void invalidate() {
    pathValid = false;
    // Besides marking the path stale, asks the drawable to redraw.
    drawable.invalidateSelf();
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      // Only trims of type SIMULTANEOUSLY that come before this shape are collected.
      if (content instanceof TrimPathContent2
          && ((TrimPathContent2) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
        TrimPathContent2 trimPath = (TrimPathContent2) content;
        trimPathContent.add(trimPath);
        // This object becomes the trim's listener.
        trimPath.setListener(this);
      }
    }
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, which is still cached as valid.
    if (hidden) {
      pathValid = true;
      return path;
    }

    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    // A null radius animation counts as zero, which gives square corners.
    float radius = cornerRadiusAnimation == null
        ? 0
        : ((FloatAnimation) cornerRadiusAnimation).getFloatValue();
    // The corner radius cannot exceed half of the shorter side.
    float maxRadius = Math.min(halfWidth, halfHeight);
    // Worked example: size 100x40 and radius 30 give halfWidth 50, halfHeight 20 and maxRadius 20,
    // so radius becomes 20.
    if (radius > maxRadius) {
      radius = maxRadius;
    }

    PointF position = positionAnimation.getValue();
    // Tracing starts on the right edge just below the top-right corner and runs clockwise in
    // screen coordinates: right edge down, bottom-right arc, bottom edge, bottom-left arc, left
    // edge up, top-left arc, top edge, top-right arc. With the clamped example at position (0,0),
    // the right edge runs from (50,0) to (50,0), a single point, because the corners meet.
    path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
    path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
    // With radius 0 the arcs are skipped and the straight lines meet at sharp corners.
    if (radius > 0) {
      // Each corner arc is a quarter of the oval inscribed in a square of side 2*radius placed in
      // that corner. In the example, the bottom-right square spans (10,-20) to (50,20) and is
      // swept from 0 to 90 degrees.
      rect.set(
          position.x + halfWidth - 2 * radius,
          position.y + halfHeight - 2 * radius,
          position.x + halfWidth, position.y + halfHeight);
      path.arcTo(rect, 0, 90, false);
    }
    path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
    if (radius > 0) {
      rect.set(
          position.x - halfWidth,
          position.y + halfHeight - 2 * radius,
          position.x - halfWidth + 2 * radius,
          position.y + halfHeight);
      path.arcTo(rect, 90, 90, false);
    }
    path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
    if (radius > 0) {
      rect.set(
          position.x - halfWidth,
          position.y - halfHeight,
          position.x - halfWidth + 2 * radius,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 180, 90, false);
    }
    path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
    if (radius > 0) {
      rect.set(
          position.x + halfWidth - 2 * radius,
          position.y - halfHeight,
          position.x + halfWidth,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 270, 90, false);
    }
    path.close();

    // Trims are applied after the path is closed, so they cut the finished outline.
    trimPathContent.apply(path);
    pathValid = true;
    return path;
  }

  @Override
  public <T> void addValueCallback(
      T property, @Nullable ValueCallback<T> callback) {
    // Properties are matched by identity against the three Lottie keys, and any other property is
    // ignored. The casts are unchecked.
    if (property == LottieProperty.RECTANGLE_SIZE) {
      sizeAnimation.setValueCallback((ValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback((ValueCallback<PointF>) callback);
    } else if (property == LottieProperty.CORNER_RADIUS) {
      cornerRadiusAnimation.setValueCallback((ValueCallback<Float>) callback);
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
