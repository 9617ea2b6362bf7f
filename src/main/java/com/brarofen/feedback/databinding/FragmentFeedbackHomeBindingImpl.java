/*
 * Keeps the feedback form views in step with a ZendeskPayloadViewModel. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings then takes the bits
 * and updates only the views they cover. getMessageLiveData fills detailInput and getEmailLiveData
 * fills titleInput. The two InverseBindingListener fields write edits back into the same LiveData,
 * which makes both text fields two-way. The constructor ends with invalidateAll, so the first pass
 * binds everything, including the text watchers, which are installed only on that pass.
 */
package com.brarofen.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brarofen.feedback.R;
import com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel;

import common.BR;

public class FragmentFeedbackHomeBindingImpl extends FragmentFeedbackHomeBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Maps view ids to indexes 4 to 11 in the array built by mapBindings. Indexes 0 to 3 are
    // absent here, so those views are found through their binding tags.
    sViewsWithIds.put(R.id.contentBg, 4);
    sViewsWithIds.put(R.id.rv_problem, 5);
    sViewsWithIds.put(R.id.question_title, 6);
    sViewsWithIds.put(R.id.detail_tip, 7);
    sViewsWithIds.put(R.id.file_select_title, 8);
    sViewsWithIds.put(R.id.file_select_items, 9);
    sViewsWithIds.put(R.id.email_title, 10);
    sViewsWithIds.put(R.id.email_input, 11);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  // Two-way binding: pushes the text of titleInput back into viewModel.email
  private InverseBindingListener titleInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The write below reaches the view model only if one is set and its LiveData is non-null.
      // Edits made before setViewModel are not stored anywhere.
      String text = TextViewBindingAdapter.getTextString(titleInput);
      ZendeskPayloadViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelTitle = viewModel.getEmailLiveData();
        if (viewModelTitle != null) {
          viewModelTitle.setValue(text);
        }
      }
    }
  };

  // Two-way binding: pushes the text of detailInput back into viewModel.message
  private InverseBindingListener detailInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String text = TextViewBindingAdapter.getTextString(detailInput);
      ZendeskPayloadViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelDetail = viewModel.getMessageLiveData();
        if (viewModelDetail != null) {
          viewModelDetail.setValue(text);
        }
      }
    }
  };

  public FragmentFeedbackHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the size of the bindings array, one slot for each index 0 to 11 used in the casts
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentFeedbackHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of LiveData registration slots, matching the slot 0 and slot 1 calls to
    // updateLiveDataRegistration in executeBindings.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // Clears the binding tags that mapBindings used to locate these views.
    this.titleInput.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.detailInput.setTag(null);
    this.submitButton.setTag(null);
    // Ties this binding to the root view so that it can be fetched again from that view.
    setRootTag(root);
    // Sets only bit 0x10, replacing the all-ones start value of mDirtyFlags, and schedules the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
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
    // Returns false for an id this layout does not declare, so the caller can tell the value was
    // not taken.
    boolean variableSet = true;
    if (BR.clickSubmit == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel) variable);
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
      // Bit 0x4 falls in mask 0x14, so the next pass reassigns the submit button's listener.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickSubmit);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 falls in masks 0x19 and 0x1a. The next pass therefore rereads both LiveData, moves
      // both registrations to the new view model and resets both texts.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds the message
    // LiveData and slot 1 the email LiveData. The return value tells the base class whether to
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onDetailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> TitleChanged, int fieldId) {
    // Called for slot 0. Only BR._all counts as a change, and the 0x1 bit it sets reruns the
    // message branch through mask 0x19.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onDetailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DetailChanged, int fieldId) {
    // Called for slot 1. The 0x2 bit it sets falls in mask 0x1a, the email branch.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGetValue = null;
    java.lang.String viewModelDetailGetValue = null;
    android.view.View.OnClickListener clickListener = mClickListener;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
    com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDetail = null;

    // 0x1b covers both LiveData bits, the view-model bit and the full-invalidation bit. A pass
    // with only the click bit 0x4 skips every read.
    if ((dirtyFlags & 0x1bL) != 0) {



        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelDetail = viewModel.getMessageLiveData();
                }
                // Registers even a null value, which drops the observer on the previous LiveData
                // when the view model is cleared.
                updateLiveDataRegistration(0, viewModelDetail);


                if (viewModelDetail != null) {
                    // read viewModel.message.getValue()
                    viewModelDetailGetValue = viewModelDetail.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelTitle = viewModel.getEmailLiveData();
                }
                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.email.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
    }
    // Example: after setViewModel only 0x8 is set. Both 0x8 & 0x1a and 0x8 & 0x19 are non-zero, so
    // both texts are reset. 0x8 & 0x10 and 0x8 & 0x14 are both 0, so the watchers and the click
    // listener stay as they are.
    if ((dirtyFlags & 0x1aL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, viewModelTitleGetValue);
    }
    // Only a full invalidation installs the watchers. They read mViewModel on each change, so
    // swapping the view model later needs no new watcher.
    if ((dirtyFlags & 0x10L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleInputandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.detailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, detailInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailInput, viewModelDetailGetValue);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        this.submitButton.setOnClickListener(clickListener);
    }
  }
  /**
   * Starts as all ones; the constructor's invalidateAll replaces it with 0x10 before any pass
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.message
      flag 1 (0x2L): viewModel.email
      flag 2 (0x4L): clickSubmit
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
