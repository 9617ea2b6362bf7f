/*
 * Implements the settings-screen binding. It maps the inflated view tree into an array, keeps the
 * views and click listeners, and turns the bindable variables into visibility, listeners and
 * switch states. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and updates only the views whose
 * inputs changed. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 stand for expanded, switchHandler,
 * clickListener, notificationsEnabled and preferences, and 0x20 means a full bind.
 */
package com.music.player.databinding;

import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.BindingClickListener;
import app.core.ViewTextBinder;

/**
 * Implements ClickCallback so that each BindingClickListener created in the constructor can call
 * back with its own integer id.
 */
public class OtherSettingFragmentBindingImpl extends OtherSettingFragmentBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are looked up by id into slots 17 to 35. The 17 views
        // carrying binding tags fill slots 0 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.aao, 17);
        sViewsWithIds.put(R.id.ac8, 18);
        sViewsWithIds.put(R.id.abg, 19);
        sViewsWithIds.put(R.id.abf, 20);
        sViewsWithIds.put(R.id.s6, 21);
        sViewsWithIds.put(R.id.pw, 22);
        sViewsWithIds.put(R.id.au, 23);
        sViewsWithIds.put(R.id.acg, 24);
        sViewsWithIds.put(R.id.ack, 25);
        sViewsWithIds.put(R.id.acl, 26);
        sViewsWithIds.put(R.id.add, 27);
        sViewsWithIds.put(R.id.af8, 28);
        sViewsWithIds.put(R.id.ad4, 29);
        sViewsWithIds.put(R.id.acz, 30);
        sViewsWithIds.put(R.id.abz, 31);
        sViewsWithIds.put(R.id.adl, 32);
        sViewsWithIds.put(R.id.adj, 33);
        sViewsWithIds.put(R.id.ab6, 34);
        sViewsWithIds.put(R.id.a7o, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View lockScreenRow;
    @NonNull
    private final android.view.View newSongsRow;
    @NonNull
    private final android.view.View pushRow;
    @NonNull
    private final android.view.View notificationsSection;
    @NonNull
    private final android.view.View playbackRow;
    @NonNull
    private final android.view.View wifiRow;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener newSongsClick;
    @Nullable
    private final android.view.View.OnClickListener lockScreenClick;
    @Nullable
    private final android.view.View.OnClickListener pushClick;
    @Nullable
    private final android.view.View.OnClickListener overlayClick;
    @Nullable
    private final android.view.View.OnClickListener playbackClick;
    @Nullable
    private final android.view.View.OnClickListener wifiClick;

    public OtherSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the bindings array, one slot for each mapped view from 0 to 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private OtherSettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0, matching onFieldChange, which has no field to react to.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (com.music.player.module.base.widget.LPImageView) bindings[21]
            , (com.music.player.module.base.widget.LPImageView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.music.player.module.base.widget.LPView) bindings[4]
            , (android.widget.Space) bindings[35]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (com.music.player.module.base.widget.LPTextView) bindings[34]
            , (com.music.player.module.base.widget.LPTextView) bindings[20]
            , (com.music.player.module.base.widget.LPTextView) bindings[19]
            , (com.music.player.module.base.widget.LPTextView) bindings[31]
            , (com.music.player.module.base.widget.LPTextView) bindings[18]
            , (com.music.player.module.base.widget.LPTextView) bindings[24]
            , (com.music.player.module.base.widget.LPTextView) bindings[25]
            , (com.music.player.module.base.widget.LPTextView) bindings[26]
            , (com.music.player.module.base.widget.LPTextView) bindings[14]
            , (com.music.player.module.base.widget.LPTextView) bindings[30]
            , (com.music.player.module.base.widget.LPTextView) bindings[29]
            , (com.music.player.module.base.widget.LPTextView) bindings[27]
            , (com.music.player.module.base.widget.LPTextView) bindings[33]
            , (com.music.player.module.base.widget.LPTextView) bindings[32]
            , (com.music.player.module.base.widget.LPTextView) bindings[28]
            );
        // Slots 0 to 16 are the views found through their binding tags. Once a view is held in a
        // field, its tag is cleared.
        this.arrowImage.setTag(null);
        this.loadingAnimation.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lockScreenRow = (android.view.View) bindings[1];
        this.lockScreenRow.setTag(null);
        this.newSongsRow = (android.view.View) bindings[10];
        this.newSongsRow.setTag(null);
        this.pushRow = (android.view.View) bindings[12];
        this.pushRow.setTag(null);
        this.notificationsSection = (android.view.View) bindings[3];
        this.notificationsSection.setTag(null);
        this.playbackRow = (android.view.View) bindings[6];
        this.playbackRow.setTag(null);
        this.wifiRow = (android.view.View) bindings[8];
        this.wifiRow.setTag(null);
        this.overlayView.setTag(null);
        this.headphoneSwitch.setTag(null);
        this.lockScreenSwitch.setTag(null);
        this.newSongsSwitch.setTag(null);
        this.playbackSwitch.setTag(null);
        this.pushSwitch.setTag(null);
        this.wifiOnlySwitch.setTag(null);
        this.rowLabel9.setTag(null);
        // Links the root view to this binding object, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        this.newSongsClick = new BindingClickListener(this, 5);
        this.lockScreenClick = new BindingClickListener(this, 1);
        this.pushClick = new BindingClickListener(this, 6);
        this.overlayClick = new BindingClickListener(this, 2);
        this.playbackClick = new BindingClickListener(this, 3);
        this.wifiClick = new BindingClickListener(this, 4);
        // Runs last, so the pending full bind finds every listener field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone means a full bind: every group of view updates in executeBindings is
                // gated by a mask containing 0x20, or by bits derived from it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including a pending full bind, means the views do not yet reflect
            // the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else if (56 == variableId) {
            setSwitchHandler((ViewTextBinder) variable);
        }
        else if (41 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            setNotificationsEnabled((java.lang.Boolean) variable);
        }
        else if (50 == variableId) {
            setPreferences((android.content.SharedPreferences) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            // Bit 0x1 feeds the 0x21 mask that drives the visibility block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setNotificationsEnabled(@Nullable java.lang.Boolean NotificationsEnabled) {
        this.notificationsEnabled = NotificationsEnabled;
        synchronized(this) {
            // Bit 0x8 feeds the 0x38 mask that recomputes the three notification switches.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 feeds the 0x24 mask that re-attaches clickListener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setPreferences(@Nullable android.content.SharedPreferences Preferences) {
        this.preferences = Preferences;
        synchronized(this) {
            // Bit 0x10 falls in both the 0x30 and 0x38 masks, because every switch reads its state
            // from preferences.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setSwitchHandler(@Nullable ViewTextBinder SwitchHandler) {
        this.switchHandler = SwitchHandler;
        synchronized(this) {
            // No mask in executeBindings tests 0x2: the handler is read from the field at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the same lock the setters use. A setter that runs
        // during this bind leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean expanded = this.expanded;
        View.OnClickListener clickListener = this.clickListener;
        Boolean notificationsEnabled = this.notificationsEnabled;
        SharedPreferences preferences = this.preferences;
        // Example: after invalidateAll, 0x20 & 0x21 is nonzero. expanded is still null, safeUnbox
        // gives false, and the animation and section are set to GONE.
        long expandedDirty = dirtyFlags & 0x21L;
        int expandedVisibility;
        if (expandedDirty != 0) {
            boolean expandedValue = ViewDataBinding.safeUnbox(expanded);
            if (expandedDirty != 0) {
                // Records which branch was taken. No later mask tests 0x100 or 0x200.
                dirtyFlags |= expandedValue ? 0x200L : 0x100L;
            }
            if (!expandedValue) {
                expandedVisibility = View.GONE;
            } else {
                expandedVisibility = View.VISIBLE;
            }
        } else {
            // This value is not applied, because setVisibility below runs only under the same 0x21
            // mask.
            expandedVisibility = View.VISIBLE;
        }
        // A change to notificationsEnabled or preferences, or a full bind, recomputes the
        // notification switches.
        long notificationsDirty = dirtyFlags & 0x38L;
        boolean notificationsValue;
        if (notificationsDirty != 0) {
            notificationsValue = ViewDataBinding.safeUnbox(notificationsEnabled);
            if (notificationsDirty != 0) {
                // the extra bits select which notification preferences are read below
                if (notificationsValue) {
                    // With notifications on, 0x80, 0x800 and 0x2000 enable the headphone,
                    // new-songs and push reads below. Together these bits form the 0x2880 mask.
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L | 0x2000L;
                } else {
                    // With notifications off, only bits that no later mask tests are set, so no
                    // notification preference is read.
                    dirtyFlags = dirtyFlags | 0x40L | 0x400L | 0x1000L;
                }
            }
        } else {
            // This false matters only while switchesDirty is zero, and then the notification
            // switches are left untouched.
            notificationsValue = false;
        }
        long preferencesDirty = 0x30L & dirtyFlags;
        boolean lockScreenChecked;
        boolean playbackChecked;
        boolean wifiOnlyChecked;
        // preferencesDirty covers a preferences change or a full bind. With null preferences all
        // three switches fall back to unchecked, including the Wi-Fi one, whose stored default is
        // true.
        if (preferencesDirty != 0 && preferences != null) {
            lockScreenChecked = preferences.getBoolean("lock_screen_switch", false);
            playbackChecked = preferences.getBoolean("playback_simultaneously", false);
            wifiOnlyChecked = preferences.getBoolean("stream_only_on_wifi", true);
        } else {
            lockScreenChecked = false;
            playbackChecked = false;
            wifiOnlyChecked = false;
        }
        boolean headphoneChecked;
        boolean pushPreference;
        boolean newSongsChecked;
        // Example: with notifications on and preferences holding none of these keys, the
        // headphone, push and new-songs values all come out true from their defaults.
        if ((dirtyFlags & 0x2880L) != 0) {
            headphoneChecked = (dirtyFlags & 0x80L) != 0 && preferences != null
                    ? preferences.getBoolean("enable_notifications_headphone_detected", true) : false;
            pushPreference = (dirtyFlags & 0x2000L) != 0 && preferences != null
                    ? preferences.getBoolean("enable_push_notifications", true) : false;
            newSongsChecked = (dirtyFlags & 0x800L) != 0 && preferences != null
                    ? preferences.getBoolean("new_songs_notification", true) : false;
        } else {
            pushPreference = false;
            newSongsChecked = false;
            headphoneChecked = false;
        }
        long switchesDirty = 0x38L & dirtyFlags;
        boolean pushChecked;
        if (switchesDirty != 0) {
            // Notifications off overrides the stored values, so the three notification switches
            // are shown unchecked.
            if (!notificationsValue) {
                headphoneChecked = false;
            }
            if (!notificationsValue) {
                newSongsChecked = false;
            }
            pushChecked = notificationsValue ? pushPreference : false;
        } else {
            pushChecked = false;
            newSongsChecked = false;
            headphoneChecked = false;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null clickListener removes any listener these two views had before.
            this.arrowImage.setOnClickListener(clickListener);
            this.rowLabel9.setOnClickListener(clickListener);
        }
        if ((0x21L & dirtyFlags) != 0) {
            this.loadingAnimation.setVisibility(expandedVisibility);
            this.notificationsSection.setVisibility(expandedVisibility);
        }
        // The row and overlay listeners are final, so they are attached once, on a full bind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.lockScreenRow.setOnClickListener(lockScreenClick);
            this.newSongsRow.setOnClickListener(newSongsClick);
            this.pushRow.setOnClickListener(pushClick);
            this.playbackRow.setOnClickListener(playbackClick);
            this.wifiRow.setOnClickListener(wifiClick);
            this.overlayView.setOnClickListener(overlayClick);
        }
        if (switchesDirty != 0) {
            // The adapter calls setChecked only when the state differs from the view's current
            // one, so an unchanged switch does not fire its change listener again.
            CompoundButtonBindingAdapter.setChecked(this.headphoneSwitch, headphoneChecked);
            CompoundButtonBindingAdapter.setChecked(this.newSongsSwitch, newSongsChecked);
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, pushChecked);
        }
        if (preferencesDirty != 0) {
            CompoundButtonBindingAdapter.setChecked(this.lockScreenSwitch, lockScreenChecked);
            CompoundButtonBindingAdapter.setChecked(this.playbackSwitch, playbackChecked);
            CompoundButtonBindingAdapter.setChecked(this.wifiOnlySwitch, wifiOnlyChecked);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field at click time means a later setSwitchHandler takes effect without a
        // rebind. While no handler is set, clicks are ignored.
        ViewTextBinder switchHandler = this.switchHandler;
        boolean switchHandlerJavaLangObjectNull = false;


        switchHandlerJavaLangObjectNull = (switchHandler) != (null);
        if (switchHandlerJavaLangObjectNull) {



            // sourceId is the id given to the BindingClickListener that fired. Each id forwards
            // the clicked view with one fixed preference key, and an id outside 1 to 6 does
            // nothing.
            switch(sourceId) {
                case 5: {

                    switchHandler.onSwitchChanged(callbackArg_0, "enable_notifications_headphone_detected");
                    break;
                }
                case 2: {

                    switchHandler.onSwitchChanged(callbackArg_0, "playback_simultaneously");
                    break;
                }
                case 3: {

                    switchHandler.onSwitchChanged(callbackArg_0, "stream_only_on_wifi");
                    break;
                }
                case 4: {

                    switchHandler.onSwitchChanged(callbackArg_0, "new_songs_notification");
                    break;
                }
                case 1: {

                    switchHandler.onSwitchChanged(callbackArg_0, "lock_screen_switch");
                    break;
                }
                case 6: {

                    switchHandler.onSwitchChanged(callbackArg_0, "enable_push_notifications");
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
