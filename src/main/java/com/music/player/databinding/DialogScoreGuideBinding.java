/*
 * Declares the public views of the dialog layout R.layout.ec and two bindable variables, a click
 * listener and a ScoreGuideViewModel. The views include a feedback container, an edit text, a
 * recycler view and a star rating view. Unlike the inflate-based types beside it, this one offers
 * static bind methods that attach to a view already inflated from that layout. Both setters are
 * abstract, and the getters return whatever the concrete binding last stored, which may be null.
 */
package com.music.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.module.base.widget.EditTextWithScrollView;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.RateStarsView;
import com.music.player.module.base.widget.shape.RoundTextView;
import com.music.player.module.other.scoreguide.ScoreGuideViewModel;

import music.download.free.muiscplayer.offline.mp3player.R;

public abstract class DialogScoreGuideBinding extends ViewDataBinding {

	@NonNull
    public final LinearLayout contentFeedback;

	@NonNull
    public final EditTextWithScrollView editText;

	@NonNull
    public final LPImageView imageView;

	@NonNull
    public final ImageView imageView2;

	/**
	 * Both variables stay null until their setters run.
	 */
	@Bindable
    protected View.OnClickListener mClickListener;
	@Bindable
    protected ScoreGuideViewModel mViewModel;

	@NonNull
    public final RecyclerView recyclerView;

	@NonNull
    public final RoundTextView roundTextView;

	@NonNull
    public final RateStarsView rateStarsView;

	@NonNull
    public final LPTextView textView1;

	@NonNull
    public final LPTextView textView2;

	/**
	 * Views are stored in parameter order, which the concrete binding must follow.
	 */
	protected DialogScoreGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentFeedback, EditTextWithScrollView editText, LPImageView imageView, ImageView imageView2, RecyclerView recyclerView, RoundTextView roundTextView, RateStarsView rateStarsView, LPTextView textView1, LPTextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFeedback = contentFeedback;
        this.editText = editText;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.recyclerView = recyclerView;
        this.roundTextView = roundTextView;
        this.rateStarsView = rateStarsView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

	public abstract void setViewModel(@Nullable ScoreGuideViewModel viewModel);

    public static DialogScoreGuideBinding bind(@NonNull View view) {
        // Uses the default component registered on DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }@Deprecated
    public static DialogScoreGuideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the library can pick the binding for R.layout.ec. The cast
        // assumes the view came from that layout.
        return (DialogScoreGuideBinding)bind(bindingComponent, view, R.layout.ec);
    }

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the stored field as is, or null if no listener was set.
    return mClickListener;
  }

  @Nullable
  public ScoreGuideViewModel getViewModel() {
    // Returns the stored view model, or null if none was set.
    return mViewModel;
  }
}
