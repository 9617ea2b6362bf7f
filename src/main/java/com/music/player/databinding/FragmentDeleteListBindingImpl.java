/*
 * Fills FragmentDeleteListBinding for one layout. A static id table tells mapBindings which array
 * slot each view goes into, and the constructor casts those slots into the parent's fields. A long
 * bitmask, dirtyFlags, records pending work: setters OR in bits and request a rebind, and
 * executeBindings takes the mask, clears it under the lock and acts on it. The only bound
 * behaviour is the button's click listener. A click calls the current view model's addToSongList,
 * or does nothing when no model is set.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.music.player.module.base.widget.ReporterRecyclerView;
import com.music.player.module.base.widget.SearchLayout;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.v4.gui.viewmodels.HiddenListViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;

public class FragmentDeleteListBindingImpl extends FragmentDeleteListBinding implements
    BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 2 to 5 are found by view id. Slots 0 and 1, the root and the button, are not in
        // this table; mapBindings fills them from the tags those views carry in the layout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.aao, 2);
        viewIdMap.put(R.id.a56, 3);
        viewIdMap.put(R.id.vi, 4);
        viewIdMap.put(R.id.l8, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Created once in the constructor with source id 1 and attached to the button on every full
     * rebind, so the same instance is reused.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts with every bit set so the binding reports pending work from the start; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentDeleteListBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The 6 is the size of the bindings array: the root, the tagged button and the four
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private FragmentDeleteListBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RoundTextView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (ReporterRecyclerView) bindings[4]
            , (SearchLayout) bindings[3]
            , (Toolbar) bindings[2]
        );
        // Clears the tag that mapBindings used to find the button, so the view carries no binding
        // marker once it has been found.
        this.roundTextView.setTag(null);
        // Lets the proxy tie the binding of the inflated stub back to this binding, so
        // executeBindings can reach it.
        this.viewStubProxy.setContainingBinding(this);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Runs last, after every field is set, so the first executeBindings sees bit 0x2 and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: it sets the one bit executeBindings checks and drops any
            // pending 0x1, which no step reads.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set counts as pending, including a stray 0x1 from setViewModel that
            // executeBindings never reads.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 64 is the only id accepted, the same id setViewModel passes to notifyPropertyChanged.
        // Any other id returns false so the caller can try elsewhere, and a value of the wrong
        // type throws ClassCastException on the cast.
        if (64 == variableId) {
            setViewModel((HiddenListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HiddenListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the model as changed. No step reads it, because onClick fetches
            // this.viewModel at click time, so a new model takes effect without the button being
            // bound again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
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
            // The mask is copied and cleared inside the lock, so a setter running on another
            // thread during this pass sets bits for the next pass and none are lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after invalidateAll the mask is 0x2, 0x2 & 0x2 is nonzero and the
        // listener is attached. After only setViewModel the mask is 0x1, 0x1 & 0x2 is 0, and the
        // button is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.roundTextView.setOnClickListener(this.clickListener);
        }
        // getBinding stays null until the stub is inflated, so bindings reach the stub's content
        // only after that.
        if (viewStubProxy.getBinding() != null) {
            executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel
        HiddenListViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Reads the field when the click happens. With no model set, or one set back to null, the
        // click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.addToSongList();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
