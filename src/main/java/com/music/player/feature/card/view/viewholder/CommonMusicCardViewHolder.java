/*
 * Binds a music card row whose views map to annotation ids through two static tables shared by all
 * instances. onCardViewClick wires the layout's action views, records which table views exist,
 * registers the row's click and long-click handlers, and sizes the row by view type.
 * onCardSelected then reads each mapped annotation straight from the card through CardUtils,
 * stores action strings as view tags and writes text or images. Clicks run the card's action or a
 * tagged one, long presses go to dispatchLongClick, and onVisible reports a show once per bound
 * card.
 */
package com.music.player.feature.card.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.card.AnnotationEntry;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.CardEventReporter;
import com.music.player.module.base.util.ImageLoaderUtils;
import com.music.player.module.base.widget.FixedAspectRatioFrameLayout;
import com.music.player.proto.Card;
import com.music.player.proto.Annotation;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CardUtils;
import app.core.DeviceUtils;
import app.core.DisplayUtils;
import app.core.RecyclerViewVisibilityHandler;
import app.core.SizeInfo;
import app.core.FormatUtils;

public class CommonMusicCardViewHolder extends MixedViewHolder implements View.OnClickListener, View.OnLongClickListener, RecyclerViewVisibilityHandler.VisibleItemListener {
    /**
     * Static and filled once in the static block, so every holder shares the same tables; each
     * SizeInfo pairs an annotation id (width) with a view id (height).
     */
    protected static List<SizeInfo> actionEntries = new ArrayList<>();
    protected static List<AnnotationEntry> annotationEntries = new ArrayList<>();
    /**
     * onCardViewClick records only the views actually present in the inflated layout.
     */
    protected final Map<View, SizeInfo> actionViews = new HashMap<>();
    protected final Map<View, AnnotationEntry> annotationViews = new HashMap<>();
    protected Card card;
    /**
     * Reset for each new card, so onVisible reports each bound card once.
     */
    private boolean shown = false;

    static {
        AnnotationEntry.AnnotationValueType annotationValueType = AnnotationEntry.AnnotationValueType.STRING;
        annotationEntries.add(new AnnotationEntry(androidx.media.R.id.title, 20002, annotationValueType));
        annotationEntries.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.i0, 20004, annotationValueType));
        annotationEntries.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.dp, 20007, annotationValueType));
        annotationEntries.add(new AnnotationEntry(androidx.media.R.id.icon, 20006, annotationValueType));
        annotationEntries.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.qu, 20008, annotationValueType));
        annotationEntries.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.z5, 20013, annotationValueType));
        annotationEntries.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.en, 20020, annotationValueType));
        // Annotation 20020 feeds both the en text entry above and this action view, whose action
        // string drives its click.
        actionEntries.add(new SizeInfo(20020, music.download.free.muiscplayer.offline.mp3player.R.id.em));
    }

    public CommonMusicCardViewHolder(RxFragment rxFragment, View view, IMixedListActionListener iMixedListActionListener) {
        super(rxFragment, view, iMixedListActionListener);
    }

    @Override
    public void onClick(View view) {
        Card current = this.card;
        if (current != null && !TextUtils.isEmpty(current.action)) {
            handleAction(view.getContext(), this, this.card, this.card.action);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        dispatchLongClick(view, this.card);
        // Returning true consumes the long press, so Android does not perform the normal click
        // when the finger lifts.
        return true;
    }

    @Override
    public void onCardViewClick(int viewType, View view) {
        for (SizeInfo actionEntry : actionEntries) {
            View actionView = view.findViewById(actionEntry.height);
            if (actionView != null) {
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is read from a tag keyed by the view's own id and written in
                        // onCardSelected, so each click uses the latest card's action.
                        Object tag = view.getTag(view.getId());
                        if (tag != null && (tag instanceof String)) {
                            String action = (String) tag;
                            // Clicks before a card is bound, or on an empty action, do nothing and
                            // report nothing.
                            if (CommonMusicCardViewHolder.this.card == null || TextUtils.isEmpty(action)) {
                                return;
                            }
                            CommonMusicCardViewHolder.this.handleAction(CommonMusicCardViewHolder.this.getContext(), CommonMusicCardViewHolder.this, CommonMusicCardViewHolder.this.card, action);
                            CommonMusicCardViewHolder commonMusicCardViewHolder = CommonMusicCardViewHolder.this;
                            CardEventReporter.reportCardClick(commonMusicCardViewHolder.card, action, commonMusicCardViewHolder.sensorTracker);
                        }
                    }
                });
                this.actionViews.put(actionView, actionEntry);
            }
        }
        for (AnnotationEntry annotationEntry : annotationEntries) {
            View annotationView = view.findViewById(annotationEntry.key);
            if (annotationView != null) {
                this.annotationViews.put(annotationView, annotationEntry);
            }
        }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        FixedAspectRatioFrameLayout fixedAspectRatioFrameLayout = (FixedAspectRatioFrameLayout) view.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.i8);
        if (fixedAspectRatioFrameLayout != null) {
            // Layouts for view type 1005 get a 480:270 frame; every other type gets a square one.
            if (viewType != 1005) {
                fixedAspectRatioFrameLayout.setAspectRatio(1, 1);
            } else {
                fixedAspectRatioFrameLayout.setAspectRatio(480, 270);
            }
        }
        // Type 1003 rows take the screen width minus 16dp, divided by 3.5 and truncated. Example:
        // with a 1080 px screen and 16dp as 48 px, (1080 - 48) / 3.5 = 294.86, cast to 294.
        if (1003 == viewType) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) (((float) (DeviceUtils.getScreenWidth() - DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 16.0f))) / 3.5f);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onVisible() {
        // Reported once per bound card; onCardSelected lowers the flag for a new card.
        if (!this.shown) {
            this.shown = true;
            CardEventReporter.reportVisible(this.card, this.sensorTracker);
        }
    }

    @Override
    public void onCardSelected(Card newCard) {
        if (newCard != null) {
            Card current = this.card;
            // Passing the same card instance again skips all binding.
            if (current != newCard) {
                this.shown = false;
                this.card = newCard;
                for (View actionView : this.actionViews.keySet()) {
                    // A missing annotation or empty action hides the action view with GONE;
                    // otherwise the view is shown and its action is stored as a tag for the click
                    // listener.
                    Annotation annotation = CardUtils.findAnnotation(newCard, this.actionViews.get(actionView).width);
                    String action = null;
                    if (annotation != null) {
                        action = annotation.action;
                    }
                    actionView.setTag(actionView.getId(), action);
                    actionView.setVisibility(TextUtils.isEmpty(action) ? View.GONE : View.VISIBLE);
                }
                for (View annotationView : this.annotationViews.keySet()) {
                    AnnotationEntry annotationEntry = this.annotationViews.get(annotationView);
                    Annotation entryAnnotation = CardUtils.findAnnotation(newCard, annotationEntry.index);
                    // A view with no annotation on this card is left untouched and keeps whatever
                    // the previous card put there.
                    if (entryAnnotation != null) {
                        Object annotationValue = annotationEntry.valueType.getAnnotationValue(entryAnnotation);
                        // Index 20005 is hidden when its value is null or the long 0; every other
                        // value makes the view visible first.
                        if (annotationEntry.index == 20005 && (annotationValue == null || ((annotationValue instanceof Long) && ((Long) annotationValue).longValue() == 0))) {
                            annotationView.setVisibility(View.GONE);
                        } else {
                            annotationView.setVisibility(View.VISIBLE);
                            // A null value clears the text or image content instead of calling the
                            // bind methods.
                            if (annotationValue == null) {
                                if (annotationView instanceof TextView) {
                                    ((TextView) annotationView).setText((CharSequence) null);
                                }
                                if (annotationView instanceof ImageView) {
                                    ((ImageView) annotationView).setImageDrawable(null);
                                }
                            } else {
                                // A throwable from binding, such as a failed cast, is dropped and
                                // the loop moves on.
                                try {
                                    if (annotationView instanceof TextView) {
                                        bindText((TextView) annotationView, annotationEntry, annotationValue);
                                    } else if (annotationView instanceof ImageView) {
                                        bindImage((ImageView) annotationView, annotationEntry, (String) annotationValue);
                                    }
                                } catch (Throwable unused) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected void bindImage(ImageView imageView, AnnotationEntry annotationEntry, String url) {
        // Cards with id 2003 skip image binding entirely, leaving the view's current image.
        if (this.card.cardId.intValue() != 2003) {
            int placeholder = music.download.free.muiscplayer.offline.mp3player.R.drawable.dx;
            int annotationId = annotationEntry.index;
            // Ids 20007 and 20008 fall back to the ld color resource instead of the dx drawable.
            if (annotationId == 20007 || annotationId == 20008) {
                placeholder = music.download.free.muiscplayer.offline.mp3player.R.color.ld;
            }
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(placeholder);
            } else {
                ImageLoaderUtils.loadUrlWithPlaceholder(url, imageView, placeholder);
            }
        }
    }

    protected void bindText(TextView textView, AnnotationEntry annotationEntry, Object value) {
        String text;
        // Null clears the text without touching visibility, which onCardSelected has already set.
        if (value == null) {
            textView.setText((CharSequence) null);
            return;
        }
        // Index 20005 is formatted as a time from a long, other longs print as plain digits, and
        // anything else must be a String. Example: Long 42 on another index shows 42.
        if (annotationEntry.index == 20005) {
            text = FormatUtils.formatTime(((Long) value).longValue());
        } else if (value instanceof Long) {
            text = String.valueOf(((Long) value).longValue());
        } else {
            text = (String) value;
        }
        textView.setText(text);
    }

    @Override
    public Card getCard() {
        return this.card;
    }

    protected void onWrapperAction(MediaWrapper mediaWrapper) {
        // Forwards the wrapper, together with the currently bound card, to dispatchPlayWeb.
        dispatchPlayWeb(mediaWrapper, this.card);
    }
}
