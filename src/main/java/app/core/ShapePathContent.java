/*
 * Lottie path content for a single shape, holding a keyframe animation of the shape's path that is
 * registered with its layer. It rebuilds its Path lazily. Animation updates and changes in
 * collected trim paths invalidate the cached path and ask the drawable to redraw. The next getPath
 * copies the current animated path, sets even-odd fill and applies the trims. A hidden shape
 * yields an empty path.
 */
package app.core;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class ShapePathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    private final BaseKeyframeAnimation<?, Path> animation;
    private final LottieDrawable drawable;
    private final boolean hidden;
    private final String name;
    /**
     * Reused across frames: it is reset and refilled rather than reallocated.
     */
    private final Path path = new Path();
    /**
     * Cleared on every change, so getPath rebuilds the path at most once per change.
     */
    private boolean pathValid;
    private PathOperationList trimPaths = new PathOperationList();

    public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.drawable = lottieDrawable;
        this.animation = shapePath.getShape().createAnimation();
        layer.addAnimation(this.animation);
        this.animation.addUpdateListener(this);
    }

    private void invalidate() {
        this.pathValid = false;
        // Asks the drawable to redraw so the rebuilt path is used on the next frame.
        this.drawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape keeps the reset, empty path and marks it valid, so it is not rebuilt on
        // each call.
        if (this.hidden) {
            this.pathValid = true;
            return this.path;
        }
        this.path.set(this.animation.getValue());
        this.path.setFillType(Path.FillType.EVEN_ODD);
        // Trims are applied after the copy and fill type, so they cut the current animated shape.
        this.trimPaths.apply(this.path);
        this.pathValid = true;
        return this.path;
    }

    @Override
    public void setContents(List<Content> list, List<Content> list2) {
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i);
            if (content instanceof TrimPathContent2) {
                TrimPathContent2 trimPathContent = (TrimPathContent2) content;
                // Only simultaneous trims are collected, and other trim types are ignored here.
                if (trimPathContent.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPaths.addTrimPath(trimPathContent);
                    // Listening lets a change in the trim invalidate this path as well.
                    trimPathContent.addListener(this);
                }
            }
        }
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }
}
