/*
 * Binds an LPMessage and a click listener to a message list item. Each setter stores its value,
 * ORs a bit into mDirtyFlags (0x1 for the message, 0x2 for the listener) and requests a rebind;
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock, then calls
 * the LpMessageBindingAdapter methods for the icon, title, artist and time views when the message
 * bit applies, and sets the listener on the root layout.
 */
package com.music.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.music.player.module.message.data.LPMessage;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LpMessageItemBindingImpl extends LpMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the info text (slot 5) and cover image (slot 6) are found by id. The other views
        // come from layout tags, which is why the constructor clears tags on slots 0 to 4 only.
        sViewsWithIds.put(R.id.agg, 5);
        sViewsWithIds.put(R.id.cv, 6);
    }
    // views
    @NonNull
    private final com.music.player.module.base.widget.LPConstraintLayout mRootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 32 routes to setMessage and id 10 to setClickListener; any other id returns false and
        // stores nothing.
        if (32 == variableId) {
            setMessage((LPMessage) variable);
        }
        else if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable LPMessage Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public LpMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 is the root, 1 to 4 are the tagged views, and 5 and 6 are
        // the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LpMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.music.player.module.base.widget.LPImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.music.player.module.base.widget.LPTextView) bindings[3]
            , (com.music.player.module.base.widget.LPTextView) bindings[4]
            , (com.music.player.module.base.widget.LPTextView) bindings[2]
            , (com.music.player.module.base.widget.LPTextView) bindings[5]
            );
        this.iconImage.setTag(null);
        this.mRootLayout = (com.music.player.module.base.widget.LPConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both test masks, 0x5 and 0x6, so a full invalidation re-runs every
                // adapter call and re-applies the listener.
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
        // message
        LPMessage message = this.message;
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;

        // This test is true after setMessage or invalidateAll, and false after only
        // setClickListener (0x2 & 0x5 = 0). The message is passed as it is, so the adapters also
        // receive null when no message is set.
        if ((dirtyFlags & 0x5L) != 0) {
            // The cover image and info text are not bound here; only the icon, title, artist and
            // time views are updated from the message.
            app.core.LpMessageBindingAdapter.bindIcon(this.iconImage, message);
            app.core.LpMessageBindingAdapter.bindTitle(this.titleText, message);
            app.core.LpMessageBindingAdapter.bindArtist(this.artistText, message);
            app.core.LpMessageBindingAdapter.bindTime(this.timeText, message);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener goes on the root layout, so a tap anywhere on the item reaches it. A
            // null listener replaces any previous one.
            this.mRootLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
