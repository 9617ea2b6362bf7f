/*
 * Trim-path content for a Lottie shape layer. From a ShapeTrimPath it creates the start, end and
 * offset keyframe animations, adds them to the layer and listens to all three. Whenever any of
 * them changes, onValueChanged passes the notice to the listeners registered through addListener,
 * in the order they were added. It draws nothing itself, and setContents ignores the surrounding
 * contents.
 */
package app.core;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent2 implements Content, BaseKeyframeAnimation.AnimationListener {
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners;
    private final boolean hidden;
    private final String name;

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public void onValueChanged() {
        // The index loop rereads size on each pass, so a listener added during dispatch is also
        // notified in the same pass.
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onValueChanged();
        }

    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public TrimPathContent2(BaseLayer layer, ShapeTrimPath path) {
        this.listeners = new ArrayList();
        this.name = path.getName();
        this.hidden = path.isHidden();
        this.type = path.getType();
        this.start = path.ª().createAnimation();
        this.end = path.£().createAnimation();
        this.offset = path.¥().createAnimation();
        // Adding the animations to the layer lets the layer advance their progress along with its
        // own.
        layer.addAnimation(this.start);
        layer.addAnimation(this.end);
        layer.addAnimation(this.offset);
        this.start.addUpdateListener(this);
        this.end.addUpdateListener(this);
        this.offset.addUpdateListener(this);
    }

    ShapeTrimPath.Type getType() {
        return this.type;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return this.end;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return this.start;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return this.offset;
    }
}
