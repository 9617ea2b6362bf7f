/*
 * Declares the typed handle for fragment_feedback_home. Its final fields hold the layout's views,
 * handed in once by the subclass constructor, and it has two @Bindable variables: a click listener
 * and a ZendeskPayloadViewModel. FragmentFeedbackHomeBindingImpl supplies the views from its
 * bindings array and implements the two setters, which store a variable and schedule a rebind.
 */
package com.brarofen.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel;

public abstract class FragmentFeedbackHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView detailTip;

  /**
   * Its text is two-way bound to the view model's getEmailLiveData in
   * FragmentFeedbackHomeBindingImpl.
   */
  @NonNull
  public final AppCompatEditText titleInput;

  @NonNull
  public final AppCompatTextView emailInput;

  @NonNull
  public final AppCompatTextView emailTitle;

  @NonNull
  public final RecyclerView fileItemsView;

  @NonNull
  public final AppCompatTextView fileSelectTitle;

  /**
   * Its text is two-way bound to the view model's getMessageLiveData in
   * FragmentFeedbackHomeBindingImpl.
   */
  @NonNull
  public final AppCompatEditText detailInput;

  @NonNull
  public final AppCompatTextView questionTitle;

  @NonNull
  public final RecyclerView problemList;

  /**
   * Receives mClickListener when executeBindings sees the click bit or a full invalidation.
   */
  @NonNull
  public final AppCompatTextView submitButton;

  /**
   * Read by executeBindings. The setters write it and then request a rebind, so assigning the
   * field directly does not update any view.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected ZendeskPayloadViewModel mViewModel;

  /**
   * _localFieldCount sets how many observable slots the base class tracks. The subclass passes 2,
   * one for each LiveData it watches.
   */
  protected FragmentFeedbackHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatTextView detailTip, AppCompatEditText titleInput,
      AppCompatTextView emailInput, AppCompatTextView emailTitle, RecyclerView fileItemsView,
      AppCompatTextView fileSelectTitle, AppCompatEditText detailInput,
      AppCompatTextView questionTitle, RecyclerView problemList, AppCompatTextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.detailTip = detailTip;
    this.titleInput = titleInput;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.fileItemsView = fileItemsView;
    this.fileSelectTitle = fileSelectTitle;
    this.detailInput = detailInput;
    this.questionTitle = questionTitle;
    this.problemList = problemList;
    this.submitButton = submitButton;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setViewModel(@Nullable ZendeskPayloadViewModel viewModel);
}
