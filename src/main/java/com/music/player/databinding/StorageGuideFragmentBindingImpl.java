/*
 * Binds a storage guide screen to two variables: a SimpleViewModel that serves as the action
 * button's click listener, and a Boolean that picks between two title strings and two message
 * strings. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits under the object lock and writes only the affected views.
 * Bit 0x1 marks the view model, 0x2 the flag and 0x4 a full refresh, so the constructor's
 * invalidateAll makes the first pass write every bound view.
 */
package com.music.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.SimpleViewModel;

public class StorageGuideFragmentBindingImpl extends StorageGuideFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that carry an id but no binding tag are found by id, and the number is their slot
        // in the bindings array.
        sViewsWithIds.put(R.id.q2, 4);
        sViewsWithIds.put(R.id.t0, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.music.player.module.base.widget.LPTextView messageText;

    public StorageGuideFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 is the root, 1 to 3 are the tagged views, and 4 and 5
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }
    private StorageGuideFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.shape.RoundTextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.music.player.module.base.widget.LPImageView) bindings[5]
            , (com.music.player.module.base.widget.LPTextView) bindings[1]
            );
        // The layout tags used to locate these views are cleared once they have been mapped.
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (com.music.player.module.base.widget.LPTextView) bindings[2];
        this.messageText.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than ORed, because 0x4 alone passes both masks in
                // executeBindings and so covers every pending change.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false so the caller can tell that the variable was not taken; a
        // value of the wrong type throws ClassCastException from the cast.
        if (34 == variableId) {
            setViewModel((SimpleViewModel) variable);
        }
        else if (62 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SimpleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared in one locked step, so a setter that runs during
            // this pass sets fresh bits and triggers another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // field SimpleViewModel viewModel
        SimpleViewModel viewModel = mViewModel;
        // field java.lang.Boolean enabled
        java.lang.Boolean enabled = mEnabled;
        java.lang.String titleString = null;
        java.lang.String messageString = null;

        // The 0x6 mask covers the flag bit and the refresh bit. For example, after only
        // setEnabled(true), dirtyFlags is 0x2, so this block picks R.string.py and R.string.px,
        // while 0x2 & 0x5 is 0 and the click listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            // read Boolean.safeUnbox(enabled)
            boolean isEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x6L) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // read enabled ? @string/py : @string/pz
            titleString = textView.getResources().getString(isEnabled ? R.string.py : R.string.pz);
            // read enabled ? @string/px : @string/ak
            messageString = (isEnabled) ? messageText.getResources().getString(R.string.px) : messageText.getResources().getString(R.string.ak);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The view model is passed as the listener itself, so SimpleViewModel must implement
            // View.OnClickListener, and a null view model is passed straight through.
            this.actionButton.setOnClickListener(viewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, titleString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
