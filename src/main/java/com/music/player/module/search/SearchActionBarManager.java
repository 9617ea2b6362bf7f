/*
 * Drives the activity's action-bar search. It gets the search view from SearchActionBarHelper,
 * gives the text field focus and the keyboard, and routes each search. Searches whose tag
 * SearchLogger marks as realtime go straight to the outside listener. All others go through
 * submitSearch, which trims the text, adds it to search history, posts an UpdateHistoryEvent and
 * then notifies the listener. While suggestionsEnabled is set, it also fetches suggestions by a
 * blocking OkHttp GET to the configured base url and parses the body with SuggestionParser.
 * setupSearchView must run before resetFocus, setQuery2 or the touch handling, since those use the
 * views it assigns.
 */
package com.music.player.module.search;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.music.player.eventbus.UpdateHistoryEvent;
import com.music.player.log.SearchLogger;
import com.music.player.module.search.entity.BaseSuggestions;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import javax.inject.Inject;

import music.download.free.muiscplayer.offline.mp3player.R;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.ServerConfig;
import app.core.EventBusHelper;
import app.core.AppLog;
import app.core.AppPrefs;
import app.core.ComponentProvider2;
import app.core.KeyboardUtils;
import app.core.MediaUtils2;
import app.core.SearchActionBarHelper;
import app.core.SuggestionParser;

public class SearchActionBarManager {

    /**
     * Filled by the component injection in the constructor; SearchManagerClientInjector writes
     * this field directly.
     */
    @Inject
    OkHttpClient httpClient;

    private ActionBarCommonSearchView searchView;
    private SearchSuggestionTextView searchTextView;
    private ActionBarSearchView.OnSearchListener searchListener;
    /**
     * Off by default, so the suggestion provider returns null until setSuggestionsEnabled(true) is
     * called.
     */
    private boolean suggestionsEnabled = false;

    private View focusedView;

    private AppCompatActivity activity;

    public interface SearchManagerComponent {
        void inject(SearchActionBarManager manager);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType {}

    /**
     * The activity's component must implement SearchManagerComponent, or the cast throws
     * ClassCastException.
     */
    public SearchActionBarManager (AppCompatActivity activity) {
        this.activity = activity;
        ((SearchManagerComponent) ComponentProvider2.get(activity)).inject(this);
    }

    /**
     * Moves focus out of the text field onto another view in the search bar; if that view is
     * absent, the field only loses focus.
     */
    public void resetFocus() {
        searchTextView.clearFocus();
        focusedView = searchView.findViewById(R.id.l9);
        if (null != focusedView)
            focusedView.requestFocus();
    }

    /**
     * Each call fetches the search view again and replaces its listeners; resetSearchView calls it
     * with null.
     */
    public void setupSearchView(final ViewPager viewPager) {
        searchView = new SearchActionBarHelper(activity).getSearchView();
        // Search View
        searchTextView = searchView.getSearchTextView();
        searchTextView.setHint(activity.getString(R.string.uz));
        searchTextView.requestFocus();
        KeyboardUtils.showKeyboard(searchTextView);
        searchView.setOnSearchListener(new ActionBarSearchView.OnSearchListener() {
            @Override
            public void onSearch(String query, String fromModule) {
                // Realtime keystroke searches skip history and focus changes and are only trimmed
                // and passed on.
                if (SearchLogger.INSTANCE.isRealtimeSearch(fromModule)) {
                    if (searchListener != null) {
                        searchListener.onSearch(query.trim(), fromModule);
                    }
                } else {
                    submitSearch(query, fromModule);
                }
            }
        });
        searchView.setRequestSuggestionListener(new SearchSuggestionTextView.SuggestionProvider() {
            @Override
            public SearchSuggestionTextView.Suggestions getSuggestions(String query) {
                // SearchSuggestionTextView calls this on an io thread, so the blocking network
                // call below does not run on the main thread.
                if (!suggestionsEnabled) {
                    return null;
                }
                Request request = new Request.Builder()
                        .url(buildSuggestionRequest(query)).get().build();
                Response response = null;
                String responseBody;
                try {
                    response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
                    // The body is read inside the try, so read errors also return null. The
                    // finally block closes the response on every path, and response is still null
                    // if execute threw.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    MediaUtils2.closeQuietly(response);
                }
                BaseSuggestions suggestionsInfo;
                try {
                    suggestionsInfo = SuggestionParser.parse(responseBody);
                } catch (Exception e) {
                    // Only a prefix of the body goes into the report: a 50-character body logs
                    // characters 0 to 19, while a body of 20 characters or fewer logs just the
                    // fixed message.
                    String subString = responseBody != null && responseBody.length() > 20
                            ? "input transform failed - " + responseBody.substring(0, 20)
                            : "input transform failed - ";
                    AppLog.reportCaught(new IOException(subString, e));

                    return null;
                }
                if (suggestionsInfo != null) {
                    // The parsed strings go into the history list with an empty suggestions list,
                    // so the adapter shows them in parse order.
                    return new SearchSuggestionTextView.Suggestions(new ArrayList<>(),
                            suggestionsInfo.getSuggestionsStringList());
                }
                return null;
            }
        });
    }

    public void onTouchOutside(MotionEvent event, View outSideView, View searchAreaView) {
        // Only the start of a touch counts, so one gesture resets focus at most once.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(outSideView, event, searchAreaView)) {
            resetFocus();
            // When outSideView is the text field, it stays non-focusable until the clear button
            // makes it focusable again.
            outSideView.setFocusable(false); outSideView.setFocusableInTouchMode(false);
        }
    }

    public void setQuery2(String query) {
        // Skips empty queries and text already in the field, which avoids a needless setText that
        // would move the cursor and fire the watchers.
        if (!TextUtils.isEmpty(query) && !query.equals(searchView.getSearchTextView().getText().toString()))
            searchView.setQuery(query);
    }

    public void resetSearchView() {
        setupSearchView(null);
    }

    /**
     * Returns true only when v is the search text field and the touch point lies outside the
     * search area's hit rectangle; for any other view it returns false.
     */
    private boolean isOutsideTouch(View v, MotionEvent event, View searchArea) {
        EditText view = searchTextView;
        if (v == view) {
            Rect r = new Rect();
            searchArea.getHitRect(r);
            return !r.contains((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    public boolean isSuggestionsEnabled() {
        return suggestionsEnabled;
    }

    public void setSearchListener(ActionBarSearchView.OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSuggestionsEnabled(boolean suggestionsEnabled) {
        this.suggestionsEnabled = suggestionsEnabled;
    }

    private void submitSearch(String q, String fromModule) {
        if (null != searchView) {
            // After a submit, the field stops taking focus until the clear button or another
            // caller makes it focusable again.
            searchTextView.setFocusable(false); searchTextView.setFocusableInTouchMode(false);
        }
        // The query is trimmed before it reaches history, the event and the listener; for example,
        // "  rock " becomes "rock".
        q = q.trim();
        AppPrefs.addSearchHistory(q);
        EventBusHelper.post(new UpdateHistoryEvent(q));
        if (searchListener != null) {
            searchListener.onSearch(q, fromModule);
        }
    }

    @NonNull
    private HttpUrl buildSuggestionRequest(String query) {
        // The query is added as parameter q on the configured base url, percent-encoded by the
        // HttpUrl builder.
        HttpUrl.Builder ub = HttpUrl.get(ServerConfig.getBaseUrl()).newBuilder();
        ub.addQueryParameter("q", query);
        return ub.build();
    }

}
