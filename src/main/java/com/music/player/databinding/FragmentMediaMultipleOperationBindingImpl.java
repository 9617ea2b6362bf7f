/*
 * Binds a layout whose one variable, a click listener, is set on the image view. The setter
 * records it with a dirty bit under the lock and requests a rebind. executeBindings takes and
 * clears the bits and applies the listener when needed. It then runs any pending bindings of the
 * layout inside the view stub, once that layout has been inflated.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMediaMultipleOperationBindingImpl extends FragmentMediaMultipleOperationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 are found by view id, and slot 4 is a ViewStub; slots 0 and 1 come from
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.aao, 2);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.vi, 3);
        sViewsWithIds.put(music.download.free.muiscplayer.offline.mp3player.R.id.agl, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty bits: 0x1 click listener, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentMediaMultipleOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMediaMultipleOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is wrapped in a ViewStubProxy rather than cast to a view field, since the stub
        // gives way to its inflated layout later.
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[1]
            , (com.music.player.module.base.widget.ReporterRecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding so that, when the stub inflates, a binding for its
        // layout can be created with this binding's component.
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 43, the same id notified by setClickListener; any other id
        // returns false.
        if (43 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // localize variables for thread safety

        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when bit 0x1 or the invalidate bit 0x2 is set (mask 0x3).
            this.imageView.setOnClickListener(clickListener);
        }
        // Before inflation getBinding returns null and this step is skipped. Afterwards, the inner
        // layout's pending bindings run in the same pass as this one's.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
}
