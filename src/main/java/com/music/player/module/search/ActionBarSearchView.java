/*
 * Abstract FrameLayout search bar that inflates a layout chosen by a subclass into itself. It then
 * finds the SearchSuggestionTextView, the search area and the clear button by id. Submits from the
 * text view and clicks on suggestions both reach one OnSearchListener, which gets the field's
 * current text and a source tag. A text watcher hides the clear button while the field is empty
 * and shows it otherwise. Tapping that button empties a non-empty field and brings the keyboard
 * back, or fires OnCloseListener when the field is already empty.
 */
package com.music.player.module.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.KeyboardUtils;

public abstract class ActionBarSearchView extends FrameLayout {
    /**
     * Assigned in initViews during construction, which is what lets getSearchTextView promise a
     * non-null result.
     */
    protected SearchSuggestionTextView searchTextView;
    private OnSearchListener searchListener;
    private OnCloseListener closeListener;
    private View searchArea;
    protected View clearButton;

    public interface OnSearchListener {
        /**
         * The second argument carries the source tag, either "suggestion" or the tag passed up by
         * the text view, not a numeric position.
         */
        void onSearch(String query, String position);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public ActionBarSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the layout's children descendants of this FrameLayout,
        // which the findViewById calls in initViews rely on.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    public ActionBarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    public ActionBarSearchView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    /**
     * Called from the superclass constructors, before subclass fields are set, so implementations
     * must return a value that needs no instance state.
     */
    protected abstract int getLayoutId();

    public View getSearchAreaView() {
        return searchArea;
    }

    @NonNull
    public SearchSuggestionTextView getSearchTextView() {
        return searchTextView;
    }

    /**
     * A single leading space is added before the hint, and an ImageSpan over range [0,1) draws the
     * icon in its place. The icon is square at 1.2 times the text size; for example, a 40px text
     * size gives 48x48 bounds.
     */
    private CharSequence buildHint(CharSequence hint) {
        SpannableStringBuilder ss = new SpannableStringBuilder(" ");
        ss.append(hint);
        Drawable d = getContext().getResources().getDrawable(R.drawable.zu);
        int size = (int) (searchTextView.getTextSize() * 1.2f);
        d.setBounds(0, 0, size, size);
        ss.setSpan(new ImageSpan(d), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void setHitText(String text) {
        searchTextView.setHint(buildHint(text));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    /**
     * Goes through setQueryText, so for non-empty text this change fires neither a realtime submit
     * nor a suggestion request.
     */
    public void setQuery(String query) {
        searchTextView.setQueryText(query);
    }

    public void setRequestSuggestionListener(SearchSuggestionTextView.SuggestionProvider suggestionProvider) {
        searchTextView.setRequestSuggestionListener(suggestionProvider);
    }

    protected void initViews() {
        searchTextView = (SearchSuggestionTextView) findViewById(R.id.a4z);
        searchArea = findViewById(R.id.a50);
        searchTextView.setOnSearchListener(new SearchSuggestionTextView.OnSearchSubmitListener() {
            @Override
            public void onSearchSubmit(String query, String fromModule) {
                // The query argument is not used; notifySearch reads the field's current text
                // instead.
                notifySearch(fromModule);
            }
        });
        searchTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView replaces the field text with the chosen item before it
                // calls this listener, so the picked suggestion is what gets reported.
                notifySearch("suggestion");
            }
        });
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button's visibility follows the text on every edit, including
                // programmatic ones.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });
        clearButton = findViewById(R.id.a4y);
        clearButton.setOnClickListener(clearClickListener);
        // Starts hidden because the freshly inflated field holds no text.
        clearButton.setVisibility(GONE);
    }

    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works in two stages: the first tap clears the text, and a tap on an already empty
            // field asks to close the search.
            if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
                searchTextView.setText("");
                // Focusability is restored here because SearchActionBarManager turns it off when a
                // search is submitted.
                searchTextView.setFocusable(true);
                searchTextView.setFocusableInTouchMode(true);
                KeyboardUtils.showKeyboard(searchTextView);
            } else if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    private void notifySearch(String fromModule) {
        CharSequence q = searchTextView.getText();
        // If no listener is set, the search is dropped silently.
        if (q != null && searchListener != null) {
            searchListener.onSearch(q.toString(), fromModule);
        }
    }
}
