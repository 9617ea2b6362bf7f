/*
 * Autocomplete search field that reports text changes and key submits to one
 * OnSearchSubmitListener, tagged manual, realtime, or a paste variant. For each non-empty text
 * that is typed and not produced by a completion, it asks a SuggestionProvider for suggestions on
 * an io thread. Results come back on the main thread and are shown in a fresh SuggestionAdapter
 * only while the field still holds the same text. The text watcher is attached only while the view
 * is in a window. Flags track a pending paste and a programmatic setQueryText so those changes are
 * tagged or skipped.
 */
package com.music.player.module.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.alvatix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ActivityUtil;
import app.core.AppLog;
import app.core.ViewUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchSuggestionTextView extends AppCompatAutoCompleteTextView {

    public interface OnSearchSubmitListener{
        void onSearchSubmit(String query, String position_source);
    }
    /**
     * When false, the next non-empty change only turns this back on, skipping the realtime submit
     * and the suggestion request.
     */
    private boolean textWatchEnabled = true;
    /**
     * Set by a context-menu paste and cleared on the first change after that paste has been
     * handled.
     */
    private boolean pasted = false;
    /**
     * Trace of the two paste flags: a paste sets pasted=true and pasteHandled=false. The pasted
     * text is tagged paste_search and sets pasteHandled=true. The next typed change then clears
     * pasted and is tagged realtime.
     */
    private boolean pasteHandled = false;
    private OnSearchSubmitListener searchListener;
    private SuggestionProvider suggestionProvider;
    private SuggestionAdapter suggestionAdapter;

    /**
     * Either list may be null; isEmpty is true only when both are null or empty.
     */
    public static class Suggestions {
        public final List<String> suggestions;
        public final List<String> history;

        public Suggestions(List<String> suggestions, List<String> history) {
            this.suggestions = suggestions;
            this.history = history;
        }

        public boolean isEmpty() {
            return (suggestions == null || suggestions.isEmpty()) && (history == null || history.isEmpty());
        }
    }


    /**
     * Presents suggestions followed by history as one flat list.
     */
    private static class SuggestionAdapter extends BaseAdapter implements Filterable {

        private Suggestions suggestions;

        @Override
        public int getCount() {
            if (suggestions == null) {
                return 0;
            }
            // For example, 3 suggestions and 2 history entries give a count of 5.
            return (suggestions.suggestions == null ? 0 : suggestions.suggestions.size())
                    + (suggestions.history == null ? 0 : suggestions.history.size());
        }

        @Override
        public Object getItem(int position) {
            if (suggestions == null) {
                return null;
            }
            int sugSize = suggestions.suggestions == null ? 0 : suggestions.suggestions.size();
            int histSize = suggestions.history == null ? 0 : suggestions.history.size();
            // With 3 suggestions, position 4 maps to history index 1; positions past the combined
            // size return null.
            if (position < sugSize) {
                return suggestions.suggestions.get(position);
            } else if (position < sugSize + histSize) {
                return suggestions.history.get(position - sugSize);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (suggestions == null) {
                return null;
            }
            int sugSize = suggestions.suggestions == null ? 0 : suggestions.suggestions.size();
            int histSize = suggestions.history == null ? 0 : suggestions.history.size();

            // Recycles convertView when the list passes one in, and inflates a new row only
            // otherwise.
            View view = convertView != null ? convertView
                    : ViewUtils2.inflateView(parent, R.layout.o3);

            String txt = null;
            if (position < sugSize) {
                txt = suggestions.suggestions.get(position);
            } else if (position < sugSize + histSize) {
                txt = suggestions.history.get(position - sugSize);
            }

            ((TextView) view.findViewById(R.id.a8j)).setText(txt);
            return view;
        }

        /**
         * Drops the data and refreshes; an IllegalArgumentException from the refresh is ignored.
         */
        public void clear() {
            suggestions = null;
            try {
                notifyDataSetChanged();
            } catch (IllegalArgumentException e) {

            }
        }

        @Override
        public Filter getFilter() {
            // The constraint is ignored: every stored item is returned, and an empty result marks
            // the data invalidated rather than changed.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<Object> objects = new ArrayList<Object>();
                    if (suggestions != null) {
                        if (suggestions.suggestions != null)
                            objects.addAll(suggestions.suggestions);
                        if (suggestions.history != null)
                            objects.addAll(suggestions.history);
                    }
                    filterResults.values = objects;
                    filterResults.count = objects.size();
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results == null || results.count <= 0) {
                        notifyDataSetInvalidated();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            };
        }

        public void setSuggestions(Suggestions suggestions) {
            this.suggestions = suggestions;
        }
    }

    public SearchSuggestionTextView(Context context) {
        this(context, null);
    }

    public SearchSuggestionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSuggestionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dismissDropDown() {
        // Once the host activity is no longer alive, the popup is left alone.
        if (getContext() instanceof Activity && !ActivityUtil.isActivityAlive(((Activity) getContext()))) {
            return;
        }
        super.dismissDropDown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps exactly one registration while the view is
        // attached.
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(textWatcher);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search and Enter both submit, and the key event still goes on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            dismissDropDown();
            // Text that is empty or only whitespace shows a message instead of submitting.
            if (TextUtils.isEmpty(getText().toString().trim())) {
                ToastUtil.showToast(getContext().getString(R.string.ar));
            } else if (searchListener != null) {
                // The text is sent untrimmed; the manager trims it later.
                searchListener.onSearchSubmit(getText().toString(), pasted ? "paste_search_manual" : "manual");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Marks the next text change as coming from a paste.
        if (id == android.R.id.paste) {
            pasted = true;
            pasteHandled = false;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void showDropDown() {
        if (getContext() instanceof Activity && !ActivityUtil.isActivityAlive(((Activity) getContext()))) {
            return;
        }
        // An IllegalArgumentException from showing the popup is printed and ignored.
        try {
            super.showDropDown();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setOnSearchListener(OnSearchSubmitListener listener) {
        searchListener = listener;
    }

    public void setQueryText(String queryText) {
        // The watcher's afterTextChanged resets this flag on the next non-empty change.
        textWatchEnabled = false;
        // The text goes through Html.fromHtml, so markup is rendered and entities are decoded, for
        // example "&amp;" becomes "&".
        setText(Html.fromHtml(queryText));
        // Puts the cursor at the end of the new text.
        Selection.setSelection(getText(), getText().toString().length());
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Before each change, any suggestions on screen are cleared and the popup is closed,
            // so stale items never stay visible.
            if (suggestionAdapter != null && suggestionAdapter.getCount() > 0) {
                suggestionAdapter.clear();
                if (isPopupShowing()) {
                    dismissDropDown();
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears a paste flag whose paste was already handled by an earlier change.
            if (pasteHandled && pasted)
                pasted = false;

            // Clearing the field still reports an empty realtime or paste search. This branch
            // leaves textWatchEnabled unchanged.
            if (TextUtils.isEmpty(s)) {
                if (searchListener != null) {
                    searchListener.onSearchSubmit("",
                            pasted ? "paste_search" : "realtime");
                }
                dismissDropDown();
            } else if (!textWatchEnabled) {
                textWatchEnabled = true;
            } else {
                final String query = s.toString();
                // A change made by choosing a suggestion skips the realtime submit and the fetch;
                // the item click listener reports that one.
                if (!isPerformingCompletion()) {
                    if (searchListener != null) {
                        searchListener.onSearchSubmit(query,
                                pasted ? "paste_search" : "realtime");
                    }
                    // Each change starts its own request and none are cancelled; the text check
                    // below discards results that arrive late.
                    Observable
                            .fromCallable(new Callable<Suggestions>() {
                                @Override
                                public Suggestions call() throws Exception {
                                    return suggestionProvider != null ? suggestionProvider
                                            .getSuggestions(query) : null;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Suggestions>() {
                                @Override
                                public void call(Suggestions suggestions) {
                                    // Null or empty results, and results for text no longer in
                                    // the field, show nothing. Each non-empty result gets a fresh
                                    // adapter.
                                    if (null != suggestions && !suggestions.isEmpty()
                                            && query.equals(getText().toString())) {
                                        suggestionAdapter = new SuggestionAdapter();
                                        suggestionAdapter.setSuggestions(suggestions);
                                        setAdapter(suggestionAdapter);
                                        try {
                                            showDropDown();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors from the provider are reported and show nothing.
                                    AppLog.reportCaught(throwable);
                                }
                            });
                }
                // Set after any non-empty change that passes the textWatchEnabled check, including
                // completions.
                pasteHandled = true;
            }
        }
    };

    public void setRequestSuggestionListener(SuggestionProvider provider) {
        this.suggestionProvider = provider;
    }

    /**
     * getSuggestions runs on an io thread and may return null for no results.
     */
    public interface SuggestionProvider {
        Suggestions getSuggestions(String query);
    }
}
