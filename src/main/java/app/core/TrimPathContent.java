/*
 * Immutable Lottie shape model for a trim path. It holds a name, an animatable start, end and
 * offset, and a hidden flag; toContent builds a TrimPathContentImpl for the given drawable and
 * layer, passing this model so the content can read those values through the getters.
 */
package app.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class TrimPathContent implements ContentModel {
    private final AnimatableFloat end;
    private final String name;
    private final AnimatableFloat start;
    private final AnimatableTrimOffset offset;
    private final boolean hidden;


    /**
     * The arguments are name, start, end, offset and hidden in that order; swapping the two floats
     * would swap start and end.
     */
    public TrimPathContent(String str, AnimatableFloat animatableFloat, AnimatableFloat animatableFloat2, AnimatableTrimOffset animatableTrimOffset, boolean z) {
        this.name = str;
        this.start = animatableFloat;
        this.end = animatableFloat2;
        this.offset = animatableTrimOffset;
        this.hidden = z;
    }

    @Override
    @Nullable
    public Content toContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.ua2 baseLayer) {
        return new TrimPathContentImpl(lottieDrawable, baseLayer, this);
    }

    public AnimatableFloat getStart() {
        return this.start;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableFloat getEnd() {
        return this.end;
    }

    public AnimatableTrimOffset getOffset() {
        return this.offset;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
