/*
 * When constructed, replaces an AppCompat activity's action bar title with a full-size
 * ActionBarCommonSearchView, and exposes that view for callers to wire up.
 */
package app.core;

import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.music.player.module.search.ActionBarCommonSearchView;

public class SearchActionBarHelper {
  private final AppCompatActivity activity;
  private ActionBarCommonSearchView searchView;

  public SearchActionBarHelper(AppCompatActivity activity) {
    this.activity = activity;
    // This runs in the constructor, so the activity must already have its support action bar. A
    // null from getSupportActionBar would throw below.
    setupActionBar();
  }

  private void setupActionBar() {
    searchView = new ActionBarCommonSearchView(activity);
    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
    // Drop-down suggestions span the full display width in pixels rather than the width of the
    // text field.
    searchView.getSearchTextView().setDropDownWidth(displayMetrics.widthPixels);
      ActionBar actionBar = activity.getSupportActionBar();
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
        ActionBar.LayoutParams.MATCH_PARENT,
        ActionBar.LayoutParams.MATCH_PARENT
    );
    actionBar.setCustomView(searchView, layoutParams);
  }

  public ActionBarCommonSearchView getSearchView() {
    return searchView;
  }
}
