/*
 * Applies the audio head's two variables to its views. setTitle and setEnabled store the value,
 * set their dirty bit, notify the property and request a rebind; executeBindings later reads the
 * bits to decide which views to update. setVariable maps variable id 59 to the title and 21 to
 * enabled. mDirtyFlags, guarded by the instance lock, is the only state shared between the setters
 * and the rebind.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views come from their "binding_N" tags (slot 0 is the layout root). Dirty bits: 0x1 title, 0x2 enabled, 0x4 full rebind.
 */
public class SearchAudioHeadBindingImpl extends SearchAudioHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * This view is kept here rather than in the base class, and only executeBindings writes to it.
     */
    @NonNull
    private final com.music.player.module.base.widget.LPTextView titleText;

    public SearchAudioHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the container root, 1 the image and 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchAudioHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            );
        this.titleText = (com.music.player.module.base.widget.LPTextView) bindings[2];
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, so the first executeBindings matches both masks and writes the
        // title and the enabled state even if no setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (59 == variableId) {
            setTitle((java.lang.String) variable);
            return true;
        }
        else if (21 == variableId) {
            setEnabled((java.lang.Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            // The OR keeps a pending 0x2 from setEnabled, so both parts are applied by the same
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the title bit plus the full-rebind bit. After only setEnabled, the flags are 0x2,
        // and 0x2 & 0x5 is 0, so the text is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            java.lang.String v = mTitle;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, v);
        }
        // 0x6 is the enabled bit plus the full-rebind bit; the same flags of 0x2 give 0x2 & 0x6 =
        // 2, so the enabled state is applied.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.Boolean v = mEnabled;
            // safeUnbox turns a null Boolean into false, so an unset value disables both the
            // container and the title; the image's enabled state is not changed here.
            this.container.setEnabled(ViewDataBinding.safeUnbox(v));
            this.titleText.setEnabled(ViewDataBinding.safeUnbox(v));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
