/*
 * Fills FragmentDriveOperationBinding for one layout. mapBindings sorts the views into array
 * slots, and the constructor casts them into the parent's fields. A four-bit mask, dirtyFlags,
 * tracks what changed. Each setter ORs in its bit and requests a rebind, and executeBindings takes
 * and clears the mask and rebinds only the views that depend on set bits. A click on the main
 * button reaches onClick, which passes the view and the current label to the view model when one
 * is set.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.drive.viewmodel.AbsDriveOperationViewModel;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.shape.RoundButton;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentDriveOperationBindingImpl extends FragmentDriveOperationBinding implements
    BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 3 to 5 are found by view id; slots 0 to 2, the root, the image and the button, are
        // filled from their layout tags.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.aao, 3);
        viewIdMap.put(R.id.vi, 4);
        viewIdMap.put(R.id.l8, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Built once with source id 1 and attached to the main button; clicks on it arrive in onClick.
     */
    @Nullable
    private final View.OnClickListener callback;

    /**
     * Every bit is set at first, so the binding reports pending work; the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1;

    public FragmentDriveOperationBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Six slots: the root, two tagged views and three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private FragmentDriveOperationBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundButton) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (LPImageView) bindings[1]
            , (ReporterRecyclerView) bindings[4]
            , (Toolbar) bindings[3]
        );
        // Both tagged views have their tags cleared once mapBindings has found them.
        this.roundButton.setTag(null);
        this.viewStubProxy.setContainingBinding(this);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set; because executeBindings tests 0x8 and 0x9, a full invalidation
            // rebinds both the button and the image.
            dirtyFlags = 0x8L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (43 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setViewModel((AbsDriveOperationViewModel) variable);
        }
        else if (55 == variableId) {
            setLabel((String) variable);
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
            // This is the only value bit executeBindings checks, through the 0x9 mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AbsDriveOperationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No step reads bit 0x2, because onClick reads this.viewModel at click time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            // Bit 0x4 is also never tested; the label is read only when a click happens.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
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
        // Read after the lock is released, so if setClickListener runs between these steps, the
        // newer listener is bound now and bound again on the next pass.
        final View.OnClickListener clickListener = this.clickListener;
        // Bit 0x8 is set only by invalidateAll, so the button's listener is attached once per full
        // invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.roundButton.setOnClickListener(this.callback);
        }
        // 0x9 is 0x1 | 0x8. Example: after setClickListener the mask is 0x1, 0x1 & 0x9 is nonzero
        // and the image is rebound. After only setLabel the mask is 0x4, 0x4 & 0x9 is 0 and the
        // image is skipped. A null listener is set as null.
        if ((dirtyFlags & 0x9L) != 0) {
            this.imageView.setOnClickListener(clickListener);
        }
        // Only once the stub has been inflated does it have a binding to pass bindings on to.
        if (viewStubProxy.getBinding() != null) {
            executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel
        AbsDriveOperationViewModel viewModel = this.viewModel;
        // label
        String label = this.label;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Both the model and the label are read at click time. With a null model the click is
        // dropped, but a null label is passed on unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.startDriveOperation(view, label);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): label
        flag 3 (0x8L): null
    flag mapping end*/
}
