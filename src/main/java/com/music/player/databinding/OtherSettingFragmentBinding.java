/*
 * Declares the binding for a settings screen. It holds final references to the screen's views,
 * which are passed in once through the constructor, and five bindable variables that the concrete
 * subclass turns into view state. The setters are abstract, so assigning a variable goes through
 * the subclass, which records what changed and schedules a rebind. The getters here only read the
 * stored fields. getGuideVisible and setGuideVisible are a second name for the expanded variable,
 * so both pairs read and write the same field.
 */
package com.music.player.databinding;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LPView;

import app.core.ViewTextBinder;

public abstract class OtherSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View separatorView;

  @NonNull
  public final Group groupLayout;

  @NonNull
  public final LPImageView iconImage;

  @NonNull
  public final LPImageView arrowImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LPView overlayView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SwitchCompat headphoneSwitch;

  @NonNull
  public final SwitchCompat lockScreenSwitch;

  @NonNull
  public final SwitchCompat newSongsSwitch;

  @NonNull
  public final SwitchCompat playbackSwitch;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final SwitchCompat wifiOnlySwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LPTextView rowLabel1;

  @NonNull
  public final LPTextView rowLabel2;

  @NonNull
  public final LPTextView rowLabel3;

  @NonNull
  public final LPTextView rowLabel4;

  @NonNull
  public final LPTextView rowLabel5;

  @NonNull
  public final LPTextView rowLabel6;

  @NonNull
  public final LPTextView rowLabel7;

  @NonNull
  public final LPTextView rowLabel8;

  @NonNull
  public final LPTextView rowLabel9;

  @NonNull
  public final LPTextView rowLabel10;

  @NonNull
  public final LPTextView rowLabel11;

  @NonNull
  public final LPTextView rowLabel12;

  @NonNull
  public final LPTextView rowLabel13;

  @NonNull
  public final LPTextView rowLabel14;

  @NonNull
  public final LPTextView rowLabel15;

  /**
   * Called with the clicked view and a preference key when a setting row or the overlay is
   * clicked, as the subclass's click callback shows.
   */
  @Bindable
  protected ViewTextBinder switchHandler;

  /**
   * When false or null, the subclass shows the headphone, new-songs and push switches unchecked,
   * whatever the stored preferences hold.
   */
  @Bindable
  protected Boolean notificationsEnabled;

  /**
   * The subclass unboxes null as false, which hides the loading animation and the notification
   * section.
   */
  @Bindable
  protected Boolean expanded;

  /**
   * Supplies the checked state of every switch. While it is null, the subclass shows every switch
   * unchecked.
   */
  @Bindable
  protected SharedPreferences preferences;

  /**
   * The subclass attaches it only to arrowImage and rowLabel9. The setting rows use internal
   * callbacks instead.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Called only by the subclass, which casts each argument from its mapped bindings array. The
   * argument order must match that call exactly, or views land in the wrong fields.
   */
  protected OtherSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separatorView, Group groupLayout, LPImageView iconImage, LPImageView arrowImage,
      LottieAnimationView loadingAnimation, LPView overlayView, Space spacer,
      SwitchCompat headphoneSwitch, SwitchCompat lockScreenSwitch, SwitchCompat newSongsSwitch,
      SwitchCompat playbackSwitch, SwitchCompat pushSwitch, SwitchCompat wifiOnlySwitch,
      Toolbar toolbar, LPTextView rowLabel1, LPTextView rowLabel2, LPTextView rowLabel3,
      LPTextView rowLabel4, LPTextView rowLabel5, LPTextView rowLabel6, LPTextView rowLabel7,
      LPTextView rowLabel8, LPTextView rowLabel9, LPTextView rowLabel10, LPTextView rowLabel11,
      LPTextView rowLabel12, LPTextView rowLabel13, LPTextView rowLabel14,
      LPTextView rowLabel15) {
    // The subclass passes 0 as the local field count, because it observes no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.groupLayout = groupLayout;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.loadingAnimation = loadingAnimation;
    this.overlayView = overlayView;
    this.spacer = spacer;
    this.headphoneSwitch = headphoneSwitch;
    this.lockScreenSwitch = lockScreenSwitch;
    this.newSongsSwitch = newSongsSwitch;
    this.playbackSwitch = playbackSwitch;
    this.pushSwitch = pushSwitch;
    this.wifiOnlySwitch = wifiOnlySwitch;
    this.toolbar = toolbar;
    this.rowLabel1 = rowLabel1;
    this.rowLabel2 = rowLabel2;
    this.rowLabel3 = rowLabel3;
    this.rowLabel4 = rowLabel4;
    this.rowLabel5 = rowLabel5;
    this.rowLabel6 = rowLabel6;
    this.rowLabel7 = rowLabel7;
    this.rowLabel8 = rowLabel8;
    this.rowLabel9 = rowLabel9;
    this.rowLabel10 = rowLabel10;
    this.rowLabel11 = rowLabel11;
    this.rowLabel12 = rowLabel12;
    this.rowLabel13 = rowLabel13;
    this.rowLabel14 = rowLabel14;
    this.rowLabel15 = rowLabel15;
  }

  /**
   * Each implementation stores the value, ORs its own dirty bit, notifies property listeners and
   * requests a rebind.
   */
  public abstract void setSwitchHandler(@Nullable ViewTextBinder switchHandler);

  public abstract void setNotificationsEnabled(@Nullable Boolean notificationsEnabled);

  public abstract void setExpanded(@Nullable Boolean expanded);

  public abstract void setPreferences(@Nullable SharedPreferences preferences);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Nullable
  public Boolean getNotificationsEnabled() {
    return notificationsEnabled;
  }

  @Nullable
  public SharedPreferences getPreferences() {
    return preferences;
  }

  @Nullable
  public ViewTextBinder getSwitchHandler() {
    return switchHandler;
  }
  /**
   * Returns null until setExpanded or setGuideVisible has been called, because nothing else
   * assigns the field.
   */
  public Boolean getExpanded() { return expanded; }
  /**
   * Reads the same field as getExpanded, so both getters always agree.
   */
  public Boolean getGuideVisible() { return expanded; }
  /**
   * Delegates to setExpanded, so it marks the same dirty bit and triggers the same visibility
   * update.
   */
  public void setGuideVisible(Boolean guideVisible) { setExpanded(guideVisible); }
}
