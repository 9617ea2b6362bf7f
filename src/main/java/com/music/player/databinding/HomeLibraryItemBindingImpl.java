/*
 * Pushes a StatisticsInfo and a click listener into a library card's views. setItem and
 * setClickListener set dirty bits 0x2 and 0x1 under the lock, notify observers by variable id and
 * request a rebind. executeBindings then clears the bits and reruns only the groups they select.
 * No id map is given, so mapBindings fills all four slots from the layout's binding tags.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.core.PlaybackBindings;
import app.core.StatisticsInfo;

/**
 * Binds a library item: three texts derived from one StatisticsInfo, plus the click listener on the
 * root card.
 */
public class HomeLibraryItemBindingImpl extends HomeLibraryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // dirty bits: 0x1 click listener, 0x2 item, 0x4 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.music.player.module.base.widget.LPCardView mboundView0;

    public HomeLibraryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card in slot 0 and the three text views in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeLibraryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes firstTextView and slot 1 becomes secondTextView, so slot numbers do not
        // follow field order.
        super(bindingComponent, root, 0
                , (com.music.player.module.base.widget.LPTextView) bindings[2]
                , (com.music.player.module.base.widget.LPTextView) bindings[1]
                , (com.music.player.module.base.widget.LPTextView) bindings[3]
        );
        this.mboundView0 = (com.music.player.module.base.widget.LPCardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the mapped views once they are held in fields.
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.thirdTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 selects the click listener and 26 the item; any other id changes nothing and
        // returns false.
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setItem((StatisticsInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable StatisticsInfo Item) {
        this.item = Item;
        synchronized(this) {
            // A new item sets 0x2, which passes the text mask but not the listener mask in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;
        // item
        StatisticsInfo item = this.item;

        // Mask 0x6 means item changed or full rebind. With flags 0x2 after setItem alone, 0x2 &
        // 0x6 = 0x2 reruns all three text bindings, while 0x2 & 0x5 = 0 leaves the listener
        // untouched. Each call receives the same item, null included.
        if ((dirtyFlags & 0x6L) != 0) {
            com.music.player.module.base.widget.LPTextView item_1 = firstTextView;
            PlaybackBindings.bindPlaybackInfo(item_1, item);
            com.music.player.module.base.widget.LPTextView item_2 = secondTextView;
            PlaybackBindings.bindPlaybackUnit(item_2, item);
            com.music.player.module.base.widget.LPTextView item_3 = thirdTextView;
            PlaybackBindings.bindPlaybackTitle(item_3, item);
        }
        // Mask 0x5 means listener changed (0x1) or full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
