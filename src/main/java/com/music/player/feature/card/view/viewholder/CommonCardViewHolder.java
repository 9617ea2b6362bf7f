/*
 * Binds a generic server-described card to its row views by matching annotation ids to view ids.
 * onCardViewClick runs per inflated layout: it records which views from the shared
 * defaultAnnotations table exist and wires click listeners. onCardSelected then indexes the card's
 * annotations by id and pushes each value into its view through bindValue, which routes to text,
 * image or visibility binding. Missing annotations fall back to each entry's stored visibility.
 * onVisible sends one show event per bound card and onClick sends click events, both reading the
 * card field set in onCardSelected.
 */
package com.music.player.feature.card.view.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.music.player.feature.card.AnnotationEntry;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.module.base.util.CardEventReporter;
import com.music.player.module.base.util.ImageLoaderUtils;
import com.music.player.module.base.widget.FixedAspectRatioFrameLayout;
import com.music.player.proto.Card;
import com.music.player.proto.Annotation;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.AppLog;
import app.core.CardUtils;
import app.core.ColorUtils2;
import app.core.RecyclerViewVisibilityHandler;
import app.core.SizeInfo;
import app.core.FormatUtils;
import app.core.ThemeAttrUtils;
import app.core.TimeUtils2;

public class CommonCardViewHolder extends MixedViewHolder implements View.OnClickListener, View.OnLongClickListener, RecyclerViewVisibilityHandler.VisibleItemListener {
    /**
     * Shared by every instance and filled once in the static block; each entry pairs a view id
     * (key) with an annotation id (index) and the way its value is read.
     */
    private static final List<AnnotationEntry> defaultAnnotations = new LinkedList<>();
    /**
     * Entries whose views become clickable; each click runs the entry's label as an action.
     */
    private List<AnnotationEntry> clickableEntries = new LinkedList<>();
    protected Card card;
    /**
     * Each item pairs an annotation id (width) with a view id (height); name receives the
     * annotation's action and is read when that view is clicked.
     */
    private List<SizeInfo> actionViews = new LinkedList<>();
    /**
     * Filled in onCardViewClick with only the entries whose view exists in this layout.
     */
    private final Map<View, AnnotationEntry> annotationViews = new HashMap<>();
    /**
     * Rebuilt from the current card by buildAnnotationMap; findAnnotation reads only from here.
     */
    private final SparseArray<Annotation> annotationsById = new SparseArray<>();
    private int layoutFlags;
    /**
     * Reset to false for each new card, so onVisible reports one show per bound card.
     */
    protected boolean shown = false;
    private final Map<View, AnnotationEntry> tagViews = new HashMap<>();

    static {
        AnnotationEntry.AnnotationValueType annotationValueType = AnnotationEntry.AnnotationValueType.STRING;
        defaultAnnotations.add(new AnnotationEntry(androidx.media.R.id.title, 20001, annotationValueType));
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.i0, 20002, annotationValueType));
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.z5, 20005, annotationValueType));
        defaultAnnotations.add(new AnnotationEntry(androidx.media.R.id.icon, 20006, annotationValueType));
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.kh, 20004, annotationValueType));
        defaultAnnotations.add(new AnnotationEntry(androidx.media.R.id.text, 20016, annotationValueType));
        AnnotationEntry.AnnotationValueType longValueType = AnnotationEntry.AnnotationValueType.LONG;
        // Values read as longs: bindText formats 10001 and 10008 as time and size, and 11 as a
        // relative time.
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.hx, 10001, longValueType));
        defaultAnnotations.add(new AnnotationEntry(androidx.media.R.id.time, 11, longValueType));
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.nk, 10008, longValueType));
        // An int entry with index 2, which bindValue treats as a visibility switch rather than
        // content.
        defaultAnnotations.add(new AnnotationEntry(music.download.free.muiscplayer.offline.mp3player.R.id.rb, 2, AnnotationEntry.AnnotationValueType.INT));
    }

    public CommonCardViewHolder(RxFragment rxFragment, View view, IMixedListActionListener iMixedListActionListener) {
        super(rxFragment, view, iMixedListActionListener);
    }

    /**
     * Reads annotation 40001 and applies it as item margins; a missing, null or zero value, or
     * layout params that are not margin params, leave the current margins as they are.
     */
    private void applyMargins() {
        Annotation marginAnnotation = findAnnotation(40001);
        if (marginAnnotation != null && marginAnnotation.intValue != null && marginAnnotation.intValue.intValue() != 0 && ViewGroup.MarginLayoutParams.class.isInstance(this.itemView.getLayoutParams())) {
            // The four values are used as left, top, right and bottom; start and end below repeat
            // the left and right ones.
            int[] marginValues = ColorUtils2.getMarginValues(getContext(), marginAnnotation.intValue);
            ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMargins(marginValues[0], marginValues[1], marginValues[2], marginValues[3]);
            ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMarginStart(marginValues[0]);
            ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMarginEnd(marginValues[2]);
        }
    }

    @Override
    public void onClick(View view) {
        Card current = this.card;
        // A click does anything only when a card is bound, its action is non-empty and CardUtils
        // resolves an intent for it; the click event is sent after handleAction.
        if (current != null && !TextUtils.isEmpty(current.action) && CardUtils.getCardIntent(this.card) != null) {
            handleAction(view.getContext(), this, this.card, this.card.action);
            CardEventReporter.sendCardEvent("click", this.card, this.sensorTracker, "other");
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onCardViewClick(int viewType, View view) {
        // Runs per inflated layout; onCardSelected later binds only the views recorded in these
        // maps.
        for (AnnotationEntry annotationEntry : defaultAnnotations) {
            View annotationView = view.findViewById(annotationEntry.key);
            if (annotationView != null) {
                this.annotationViews.put(annotationView, annotationEntry);
            }
        }
        for (SizeInfo sizeInfo : this.actionViews) {
            View actionView = view.findViewById(sizeInfo.height);
            if (actionView != null) {
                // The SizeInfo itself is the tag, so the listener reads name at click time and
                // sees the action set by the latest onCardSelected without being registered again.
                actionView.setTag(sizeInfo);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag();
                        if (tag != null && (tag instanceof SizeInfo)) {
                            String action = ((SizeInfo) tag).name;
                            CommonCardViewHolder commonCardViewHolder = CommonCardViewHolder.this;
                            commonCardViewHolder.handleAction(view.getContext(), CommonCardViewHolder.this, commonCardViewHolder.card, action);
                        }
                    }
                });
            }
        }
        for (AnnotationEntry clickableEntry : this.clickableEntries) {
            View clickableView = view.findViewById(clickableEntry.key);
            if (clickableView != null) {
                this.tagViews.put(clickableView, clickableEntry);
                // Same pattern: the entry is the tag, and onCardSelected refreshes its label
                // before any click reads it.
                clickableView.setTag(clickableEntry);
                clickableView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object tag = view.getTag();
                        if (tag != null && (tag instanceof AnnotationEntry)) {
                            String action = ((AnnotationEntry) tag).label;
                            CommonCardViewHolder commonCardViewHolder = CommonCardViewHolder.this;
                            commonCardViewHolder.handleAction(view.getContext(), CommonCardViewHolder.this, commonCardViewHolder.card, action);
                        }
                    }
                });
            }
        }
        // The whole row handles clicks through onClick, which runs the card's own action.
        view.setOnClickListener(this);
        applyTextColors(viewType, view);
    }

    @Override
    public void onVisible() {
        // Only the first visibility call per bound card reports a show.
        if (!this.shown) {
            this.shown = true;
            reportShow();
        }
    }

    protected void reportShow() {
        CardEventReporter.sendCardEvent("show", this.card, this.sensorTracker, "other");
    }

    @Override
    public void onCardSelected(Card newCard) {
        // A null card is ignored, and passing the same instance again is a no-op, so rebinding the
        // identical object neither redraws nor re-arms the show report.
        if (newCard != null) {
            Card current = this.card;
            if (current != newCard) {
                this.shown = false;
                this.layoutFlags = 0;
                this.card = newCard;
                // Must run before the lookups below, since findAnnotation reads only the map
                // rebuilt here.
                buildAnnotationMap();
                for (View annotationView : this.annotationViews.keySet()) {
                    AnnotationEntry annotationEntry = this.annotationViews.get(annotationView);
                    Annotation annotation = findAnnotation(annotationEntry.index);
                    if (annotation == null) {
                        // No annotation for this view, so its visibility comes from the entry's
                        // size field.
                        annotationView.setVisibility(annotationEntry.size);
                    } else {
                        Object annotationValue = annotationEntry.valueType.getAnnotationValue(annotation);
                        // A failing binding is printed and the loop continues with the next view.
                        try {
                            bindValue(annotationView, annotationEntry, annotationValue);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (SizeInfo sizeInfo : this.actionViews) {
                    Annotation actionAnnotation = findAnnotation(sizeInfo.width);
                    // An action view whose annotation is absent keeps its previous name and
                    // visibility.
                    if (actionAnnotation != null) {
                        sizeInfo.name = actionAnnotation.action;
                        View actionView = this.itemView.findViewById(sizeInfo.height);
                        if (actionView != null) {
                            // An empty name applies the entry's mode; any other
                            // name makes the view VISIBLE.
                            actionView.setVisibility(TextUtils.isEmpty(sizeInfo.name) ? sizeInfo.mode : View.VISIBLE);
                        }
                    }
                }
                for (View tagView : this.tagViews.keySet()) {
                    AnnotationEntry tagEntry = this.tagViews.get(tagView);
                    Annotation tagAnnotation = findAnnotation(tagEntry.index);
                    if (tagAnnotation == null) {
                        tagView.setVisibility(tagEntry.size);
                    } else {
                        Object tagValue = tagEntry.valueType.getAnnotationValue(tagAnnotation);
                        try {
                            bindValue(tagView, tagEntry, tagValue);
                        } catch (Throwable e) {
                            AppLog.reportCaught(new RuntimeException("Error occurs when update fields, entry = " + tagEntry.toString() + ", throwable = " + e.getMessage()));
                        }
                        // Stored after binding so the click listener set in onCardViewClick runs
                        // this action; an empty action applies the entry's size as visibility.
                        tagEntry.label = tagAnnotation.action;
                        tagView.setVisibility(TextUtils.isEmpty(tagEntry.label) ? tagEntry.size : View.VISIBLE);
                    }
                }
                // Aspect ratio and margins are applied last, from the card id and annotation
                // 40001.
                applyAspectRatio(newCard.cardId.intValue(), this.itemView);
                applyMargins();
            }
        }
    }

    protected void applyTextColors(int viewType, View view) {
        // Title text takes the theme's primary foreground color and the hx view takes the
        // secondary one; views absent from the layout are skipped.
        TextView textView = (TextView) view.findViewById(androidx.media.R.id.title);
        Resources.Theme theme = getContext().getTheme();
        if (textView != null) {
            textView.setTextColor(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary));
        }
        TextView secondaryTextView = (TextView) view.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.hx);
        if (secondaryTextView != null) {
            secondaryTextView.setTextColor(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_secondary));
        }
    }

    protected final void buildAnnotationMap() {
        // Cleared first so annotations of the previous card never reach lookups when the new card
        // lacks them.
        this.annotationsById.clear();
        Card current = this.card;
        if (current != null) {
            List<Annotation> list = current.annotation;
            if (list != null && !list.isEmpty()) {
                for (Annotation next : list) {
                    // For a repeated id, append falls back to put, so the later annotation
                    // replaces the earlier one.
                    this.annotationsById.append(next.annotationId.intValue(), next);
                }
            }
        }
    }

    public void applyAspectRatio(int cardId, View view) {
        FixedAspectRatioFrameLayout fixedAspectRatioFrameLayout = (FixedAspectRatioFrameLayout) view.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.i8);
        if (fixedAspectRatioFrameLayout != null) {
            // Every branch below overrides at least one of these, and a card id not listed ends up
            // square. Examples: 1021 gives 360:150, 1002 gives 165:80, 1001 gives 1920:1080.
            int widthRatio = 360;
            int heightRatio = 80;
            if (cardId == 1001) {
                widthRatio = 1920;
                heightRatio = 1080;
            } else if (cardId == 1002 || cardId == 1005) {
                widthRatio = 165;
            } else if (cardId == 1021) {
                heightRatio = 150;
            } else if (cardId == 1101) {
                heightRatio = 200;
            } else if (cardId == 1159 || cardId == 1174 || cardId == 1503 || cardId == 10000 || cardId == 10002) {
                widthRatio = 1920;
                heightRatio = 1080;
            } else {
                widthRatio = 1;
                heightRatio = 1;
            }
            fixedAspectRatioFrameLayout.setAspectRatio(widthRatio, heightRatio);
        }
    }

    @Nullable
    protected Annotation findAnnotation(int annotationId) {
        // Returns null when the current card has no annotation with this id.
        return this.annotationsById.get(annotationId);
    }

    @Override
    public Card getCard() {
        return this.card;
    }

    protected void bindValue(View view, AnnotationEntry annotationEntry, Object value) {
        // Entries with index 2 or 20025 and a non-null value switch visibility; all others, and
        // those with a null value, go to text or image binding. Example: a value of 3 gives
        // VISIBLE, while 0 or less gives GONE.
        if (!isVisibilityEntry(annotationEntry) || value == null) {
            if (view instanceof TextView) {
                bindText((TextView) view, annotationEntry, value);
            } else if (view instanceof ImageView) {
                if (value instanceof String) {
                    bindImage((ImageView) view, annotationEntry, (String) value);
                } else if (value instanceof Integer) {
                    bindImageResource((ImageView) view, annotationEntry, (Integer) value);
                }
            }
        } else {
            view.setVisibility(((Integer) value).intValue() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isVisibilityEntry(AnnotationEntry annotationEntry) {
        int index = annotationEntry.index;
        return index == 2 || index == 20025;
    }

    protected void bindImageResource(ImageView imageView, AnnotationEntry annotationEntry, Integer resId) {
        imageView.setImageResource(resId.intValue());
    }

    protected void bindImage(ImageView imageView, AnnotationEntry annotationEntry, String url) {
        int placeholder;
        // The placeholder depends on the row position; ids 20026 and 20023 use the alternate cover
        // set.
        if (usesAvatarPlaceholder(annotationEntry.index)) {
            placeholder = CardUtils.getAlternateCoverIcon(getLayoutPosition());
        } else {
            placeholder = CardUtils.getDefaultCoverIcon(getLayoutPosition());
        }
        // An empty URL shows only the placeholder and leaves visibility unchanged.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadUrlWithColorFilter(url, imageView, placeholder, null);
    }

    private boolean isStringResourceEntry(int index) {
        return index == 20012 || index == 20013;
    }

    protected void bindText(TextView textView, AnnotationEntry annotationEntry, Object value) {
        // A null value clears the text and applies the entry's size as visibility; any other value
        // makes the view visible.
        if (value == null) {
            textView.setText((CharSequence) null);
            textView.setVisibility(annotationEntry.size);
            return;
        }
        int index = annotationEntry.index;
        String text;
        // The value's type follows the index: longs for 10001, 10008 and 11, a string resource id
        // for 20012 and 20013, and a plain String otherwise; a mismatch throws ClassCastException,
        // which onCardSelected catches.
        if (index == 10001) {
            text = FormatUtils.formatTime(((Long) value).longValue());
        } else if (index == 10008) {
            text = FormatUtils.formatSize(((Long) value).longValue());
        } else if (index == 11) {
            // Relative time uses the fragment's context rather than the text view's.
            text = TimeUtils2.formatRelativeTime(getFragment().getContext(), ((Long) value).longValue());
        } else if (isStringResourceEntry(index)) {
            text = textView.getContext().getString(((Integer) value).intValue());
        } else {
            text = (String) value;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    private boolean usesAvatarPlaceholder(int index) {
        return index == 20026 || index == 20023;
    }
}
