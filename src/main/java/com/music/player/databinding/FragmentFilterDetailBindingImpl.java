/*
 * Fills FragmentFilterDetailBinding for one layout. mapBindings finds eight views by id and the
 * root by its tag, and the constructor casts them into the parent's fields. No view depends on a
 * bound value, so the dirty mask only reports pending work. executeBindings clears it and passes
 * bindings on to the stub's content once that has been inflated.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.module.base.widget.LPFilterProgressView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPView;
import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.v4.gui.viewmodels.HiddenListViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public class FragmentFilterDetailBindingImpl extends FragmentFilterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 1 to 8 are all found by view id; only slot 0, the root, comes from its tag. The
        // container id comes from the Material Components R class, so the layout view must carry
        // that id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.aao, 1);
        viewIdMap.put(com.google.android.material.R.id.container, 2);
        viewIdMap.put(R.id.a8i, 3);
        viewIdMap.put(R.id.a8v, 4);
        viewIdMap.put(R.id.ny, 5);
        viewIdMap.put(R.id.ag7, 6);
        viewIdMap.put(R.id.vi, 7);
        viewIdMap.put(R.id.l8, 8);
    }

    /**
     * A separate field from the parent's rootLayout: that one holds slot 2, the container, while
     * this one holds slot 0, the actual root.
     */
    @NonNull
    private final LinearLayout rootLayout2;

    private long dirtyFlags = -1;

    public FragmentFilterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Nine slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private FragmentFilterDetailBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The parent's rootLayout receives slot 2, the view mapped from the container id.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[8])
            , (LPFilterProgressView) bindings[5]
            , (ReporterRecyclerView) bindings[7]
            , (LPTextView) bindings[3]
            , (SwitchCompat) bindings[4]
            , (Toolbar) bindings[1]
            , (LPView) bindings[6]
        );
        // Lets the proxy link the binding of the inflated stub back to this binding for
        // executeBindings.
        this.viewStubProxy.setContainingBinding(this);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only makes hasPendingBindings return true until the next pass; no step tests it.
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
        // Accepts only id 64, the same id the other view-model bindings use; other ids return
        // false.
        if (64 == variableId) {
            setViewModel((HiddenListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model for getViewModel. No view here reads it, so there are no dirty bits to set.
     */
    public void setViewModel(@Nullable HiddenListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared without being read, because no view depends on any of its bits.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Until the stub is inflated, getBinding returns null and there is nothing to forward.
        if (viewStubProxy.getBinding() != null) {
            executeBindingsOn(viewStubProxy.getBinding());
        }
    }
}
