/*
 * Fills FragmentExtraInfoBinding for one layout. mapBindings sorts the views into five array
 * slots, which the constructor casts into the parent's public fields. A two-bit mask records a new
 * click listener or a full invalidation, and executeBindings sets the button's listener when
 * either bit is present. No other view gets bound values.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.base.widget.CapsuleWithSkinButton;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPToolbar;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FragmentExtraInfoBindingImpl extends FragmentExtraInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 2 to 4 are found by view id; slot 0, the root, and slot 1, the button, come from
        // their layout tags. The title id comes from the androidx.media library's R class, so the
        // layout view must use that id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.aao, 2);
        viewIdMap.put(androidx.media.R.id.title, 3);
        viewIdMap.put(R.id.cq, 4);
    }

    /**
     * Every bit is set at first, so pending work is reported until the constructor's invalidateAll
     * replaces the value with 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentExtraInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Five slots: the root, the tagged button and three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private FragmentExtraInfoBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // titleText takes slot 4, the second local id, and subtitleText takes slot 3, the one
        // mapped from the library title id.
        super(bindingComponent, root, 0
            , (LPTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (CapsuleWithSkinButton) bindings[1]
            , (LPTextView) bindings[3]
            , (LPToolbar) bindings[2]
        );
        // The root is the parent's public rootLayout, so there is no separate private root field;
        // both tagged views lose their tags here.
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask in executeBindings, so a full invalidation sets
            // the button's listener again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted, the same id setClickListener passes to notifyPropertyChanged;
        // other ids return false.
        if (8 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 is the value bit that the 0x3 mask checks.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits. Example: after setClickListener the mask is 0x1 and 0x1 & 0x3 is
        // nonzero. After invalidateAll it is 0x2, again nonzero. In both cases the current
        // listener, null included, is set on the button.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
