/*
 * Hosts the music section's tab pager. It builds the visible tabs in the order saved in TabConfig,
 * shows them in a ViewPager with a MagicIndicator strip, and picks the starting tab from the
 * fragment arguments or from the configured default. The view is built once and reused when the
 * fragment re-creates its view. It listens to the media repository, the playback connection and
 * sticky ChildTabEvent events. Library and playback changes call update(), and page selection or
 * tab events pass screen-view and tab-content info on to the current child page.
 */
package com.music.player.gui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.config.TabConfig;
import com.music.player.eventbus.ChildTabEvent;
import com.music.player.eventbus.TabContentInfo;
import com.music.player.media.MediaRepository;
import com.music.player.module.base.util.StatusBarUtil;
import com.music.player.module.base.widget.viewpager.CommonViewPager;
import com.music.v4.gui.base.BaseLazyFragment;
import com.music.v4.gui.viewmodels.HeadAlphaViewModel;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import music.download.free.muiscplayer.offline.mp3player.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.ActivityTracker2;
import app.core.BasePagerAdapter;
import app.core.ColdStartResources;
import app.core.ConnectionListener;
import app.core.DensityUtils2;
import app.core.DisplayUtil;
import app.core.EventBusHelper;
import app.core.IPagerIndicator;
import app.core.IPagerTitleView;
import app.core.LarkTaskKt;
import app.core.PlaybackListener5;
import app.core.ScreenViewListener;
import app.core.TabContentListener;
import app.core.ViewPagerHelper;

public class AudioBrowserFragment extends BaseLazyFragment
        implements MediaRepository.MediaLibraryListener,
        ViewPager.OnPageChangeListener, ScreenViewListener, TabContentListener {

    public void update() {
    }

    /**
     * Tabs are listed in declaration order, and FOR_YOU is built hidden; isVisible decides whether
     * buildTabs makes a page for a tab. Titles are read from resources once, when the enum class
     * initializes, so the application context must be available by then.
     */
    public enum Tab {
        FOR_YOU("for_you", getString(R.string.lo), false),
        PLAYLISTS("playlists", getString(R.string.zt)),
        SONGS("songs", getString(R.string.a4k)),
        ARTISTS("artists", getString(R.string.b_)),
        ALBUMS("albums", getString(R.string.a_)),
        FOLDER("folder", getString(R.string.lh));

        private final String name;
        private final String title;
        private final boolean visible;

        Tab(String name, String title) {
            this(name, title, true);
        }

        Tab(String name, String title, boolean visible) {
            this.name = name;
            this.title = title;
            this.visible = visible;
        }

        public static String getString(int id) {
            return MusicPlayerApplication.getContext().getString(id);
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /**
     * Static, so the automatic reload in onMediaLibraryUpdated happens at most once per process,
     * across all instances of this fragment.
     */
    private static boolean autoPlayed;

    private CommonViewPager view_pager;
    protected AudioViewPagerAdapter pagerAdapter;
    /**
     * Last tab content info, set by a ChildTabEvent or reset on a scroll state change, and passed
     * to the current page on each screen-view report.
     */
    private TabContentInfo tabContentInfo;
    /**
     * Entries shown in the indicator strip; getTitleView reads titles from it, and getCount treats
     * null as zero tabs.
     */
    private ArrayList<AudioViewPagerAdapter.PageEntry> tabs;
    private View rootView;
    private HeadAlphaViewModel headAlphaViewModel;

    /**
     * Orders the visible tabs by the saved child-tab list and writes the cleaned list back. Saved
     * names with no visible tab are dropped, and visible tabs missing from the saved list are put
     * at the front. Example: with visible playlists, songs, artists, albums and folder, and saved
     * list [songs, videos, albums], videos is dropped and songs, albums are kept in that order.
     * The other three are then prepended in HashMap order.
     */
    private ArrayList<AudioViewPagerAdapter.PageEntry> buildTabs() {
        Map<String, AudioViewPagerAdapter.PageEntry> map = new HashMap<>();
        Tab[] tabs = Tab.values();
        for (Tab item : tabs) {
            if (item.isVisible()) {
                map.put(item.getName(), new AudioViewPagerAdapter.PageEntry(item.getName(), item.getTitle(), AudioContentFragment.Companion.newInstance(item.getName())));
            }
        }

        ArrayList<AudioViewPagerAdapter.PageEntry> fragments = new ArrayList<>();
        List<String> childTabs = TabConfig.INSTANCE.getMusicChildTabs();
        Iterator<String> iterator = childTabs.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            AudioViewPagerAdapter.PageEntry entry = map.get(item);
            if (entry != null) {
                fragments.add(entry);
            } else {
                // The list returned by getMusicChildTabs must be mutable, since names are removed
                // from it and added to it in place.
                iterator.remove();
            }
            // Removing each matched name leaves only the tabs that are missing from the saved list
            // in the map.
            map.remove(item);
        }
        // keySet and values of the same unchanged HashMap iterate in matching order, so the names
        // and pages prepended here line up.
        childTabs.addAll(0, map.keySet());
        //新增的tab,放到第一位
        fragments.addAll(0, map.values());
        TabConfig.INSTANCE.setMusicChildTabs(childTabs);
        return fragments;
    }

    /**
     * Builds the tab strip: each title is a clip title view whose click moves the pager, the
     * indicator is a rounded line highlight, and ViewPagerHelper keeps strip and pager in sync.
     * view_pager must already be set, which is why onCreateView calls this after creating the
     * pager.
     */
    private void setupMagicIndicator(View view) {
        MagicIndicator indicator = view.findViewById(R.id.a74);
        CommonNavigator commonNavigator = new CommonNavigator(view.getContext());
        commonNavigator.setAdapter(new BasePagerAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                final LinePagerIndicator indicator = new com.music.player.module.base.widget.ThemedLinePagerIndicator(context);
                // Example: if the two helpers return 72 for 36 and 2 for 1, the line is 68 tall
                // with radius 34, a fully rounded pill offset by 2.
                final float h = DisplayUtil.dpToPx(context, 36F);
                final float border = DensityUtils2.dpToPx(context, 1.0);
                indicator.setLineHeight(h - border * 2);
                indicator.setRoundRadius((h - border * 2)/2);
                indicator.setYOffset(border);
                indicator.setColors(app.core.ThemeAttrUtils.getThemeColor(context.getTheme(), com.android.crashx.R.attr.foreground_primary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                final ClipPagerTitleView titleView = new com.music.player.module.base.widget.ThemedClipPagerTitleView(context);
                titleView.setText(tabs.get(position).getTitle());
                final float textSize = DisplayUtil.dpToPx(context, 12F);
                titleView.setTextSize(textSize);
                titleView.setTextColor(app.core.ThemeAttrUtils.getThemeColor(context.getTheme(), com.android.crashx.R.attr.foreground_primary));
                titleView.setClipColor(app.core.ThemeAttrUtils.getThemeColor(context.getTheme(), com.android.crashx.R.attr.background_primary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each title view, so each click selects that
                        // title's own page.
                        view_pager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, view_pager);
    }


    /**
     * Registers for playback updates once the playback service is connected.
     */
    private final ConnectionListener connectionCallback = new ConnectionListener() {
        @Override
        public void onConnected() {
            onPlaybackConnected();
        }
    };

    /**
     * Registered only after the playback service connects, and removed in onDestroyView; every
     * state change calls update().
     */
    PlaybackListener5 mediaCallback = new PlaybackListener5() {
        @Override
        public void onStateChanged() {
            update();
        }
    };

    /**
     * Runs on each playback connection. When the playback list is empty it reloads the last
     * "music" playlist, unless the fragment has no activity or the chosen activity was opened with
     * the from_redirect extra. update() runs on every path except those two early returns.
     */
    private void onPlaybackConnected() {
        PlaybackProvider.registerPlaybackUpdates(mediaCallback);
        if (PlaybackProvider.getMediaListSize() == 0) {
            if (getActivity() == null) {
                return;
            }
            Activity activity = ActivityTracker2.getTopActivity();
            // Prefers the intent of the tracked top activity and falls back to the host activity.
            Intent intent = (activity != null ? activity : getActivity()).getIntent();
            if (intent != null && intent.getBooleanExtra("from_redirect", false)) {
                return;
            }
            PlaybackProvider.loadLastPlaylistWhenConnected("music", false);
        }
        update();
    }

    /**
     * Fades the header as the app bar collapses: alpha is 1 minus the scrolled fraction of the
     * total scroll range. Example: offset -150 with range 300 gives fraction 0.5 and alpha 0.5.
     */
    private void onAppBarOffsetChanged( AppBarLayout appBarLayout, int verticalOffset) {
        if (mActivity == null) {
            return;
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        float offsetY = Math.abs((float) verticalOffset / (appBarLayout.getTotalScrollRange() - statusBarHeight));
        offsetY = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        // Offsets beyond the scroll range are clamped, so alpha never drops below 0.
        if (offsetY > 1F) {
            offsetY = 1F;
        }
        headAlphaViewModel.setAlpha(1 - offsetY);
    }

    /**
     * Switches to the named tab without animation, and an unknown name (index -1) falls back to
     * the first page. Nothing happens before the adapter exists.
     */
    private void selectTab(String position) {
        if (pagerAdapter != null) {
            int index = pagerAdapter.indexOfTab(position);
            if (index <= 0) {
                index = 0;
            }
            view_pager.setCurrentItem(index, false);
        }
    }

    /**
     * Runs after onCreateView, so view_pager and pagerAdapter already exist here. A non-empty
     * key_tab argument takes priority over the configured default tab. The connection listener is
     * removed in onDestroy, and the page and repository listeners are removed in onDestroyView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PlaybackProvider.addConnectionListener(MusicPlayerApplication.getContext(), connectionCallback);
        view_pager.addOnPageChangeListener(this);
        String tab = getArguments() != null ? getArguments().getString("key_tab") : null;
        selectTab(TextUtils.isEmpty(tab) ? TabConfig.INSTANCE.getDefaultMusicChildTab() : tab);
        MediaRepository.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is detached from its old parent and returned as it is, so the tabs,
        // adapter and listeners below are set up only once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        View v = ColdStartResources.INSTANCE.pollLayout(inflater, getLayoutId(), container);
        tabs = buildTabs();
        final ArrayList<AudioViewPagerAdapter.PageEntry> fragments = buildTabs();
        AppBarLayout abl = v.findViewById(R.id.qb);
        // Both view models are scoped to the host activity, so they are shared with other
        // fragments that use the same activity scope.
        headAlphaViewModel = new ViewModelProvider(requireActivity()).get(HeadAlphaViewModel.class);
        abl.addOnOffsetChangedListener((appbarLayout, offset) -> onAppBarOffsetChanged(appbarLayout, offset));
        String udid = LarkTaskKt.getUdid(mActivity);
        LarkCoinViewModel larkCoinViewModel = new ViewModelProvider(requireActivity(),
                LarkCoinViewModel.Companion.provideFactory(udid)).get(LarkCoinViewModel.class);
        larkCoinViewModel.showCheckInTip();
        view_pager = v.findViewById(R.id.a0o);
        // The limit equals the page count, so every page stays alive off screen and switching tabs
        // never destroys a child fragment's view.
        view_pager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new AudioViewPagerAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        setupMagicIndicator(v);
        rootView =  v;
        // Registered once together with the view and unregistered in onDestroy; because the
        // subscriber is sticky, the latest ChildTabEvent is delivered right after registering.
        EventBusHelper.register(this);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackProvider.removeConnectionListener(connectionCallback);
        EventBusHelper.unregister(this);
    }

    /**
     * Removes the view-level listeners and playback updates, while the cached rootView and the
     * EventBus registration stay until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view_pager.removeOnPageChangeListener(this);
        MediaRepository.getInstance().removeListener(this);
        unregisterMediaCallback();
    }

    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each page change reports a screen view to the newly current page, after first passing it the
     * stored tab content info.
     */
    @Override
    public void onPageSelected(int position) {
        onReportScreenView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any scroll state change, such as the start of a user swipe, replaces the stored info
        // with a music_child_tab entry with null content. The page report that follows then
        // carries this generic entry instead of one left by an earlier ChildTabEvent.
        tabContentInfo = new TabContentInfo("music_child_tab", null);
    }

    /**
     * Besides refreshing, the first library update that finds local audio while the playback list
     * is empty reloads the last music playlist, once per process through autoPlayed.
     */
    @Override
    public void onMediaLibraryUpdated() {
        update();
        if (!autoPlayed && MediaRepository.getInstance().getLocalAudioTracks().size() != 0 && PlaybackProvider.getMediaListSize() == 0) {
            autoPlayed = true;
            PlaybackProvider.loadLastPlaylistWhenConnected("music", false);
        }
    }

    @Override
    public void onFavoriteListUpdated() {
        update();
    }

    @Override
    public void onPlayListUpdated(String path, String playlistName) {
        update();
    }

    @Override
    public void onPlayHistoryUpdated() {
        update();
    }

    @Override
    public void onOnlinePlayListUpdated(String key) {
        update();
    }

    @Override
    public void onMediaItemUpdated(String path) {
        update();
    }

    @Override
    public String getTitle() {
        return getString(R.string.uy);
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void unregisterMediaCallback() {
        PlaybackProvider.unregisterPlaybackUpdates(mediaCallback);
    }

    /**
     * Forwards to the current page: first the stored tab content info through onTabContentChanged,
     * then the page's own screen-view report if it implements ScreenViewListener. Neither step
     * does anything before the pager and adapter exist.
     */
    @Override
    public void onReportScreenView() {
        onTabContentChanged(tabContentInfo);
        if (pagerAdapter != null && view_pager != null) {
            // getItem returns the fragment instance stored in the entry for that position; it does
            // not create a new one.
            Fragment fragment = pagerAdapter.getItem(view_pager.getCurrentItem());
            if (fragment instanceof ScreenViewListener) {
                ((ScreenViewListener)fragment).onReportScreenView();
            }
        }
    }

    @Override
    public void onTabContentChanged(@Nullable TabContentInfo tabContentInfo) {
        if (pagerAdapter != null && view_pager != null) {
            Fragment fragment = pagerAdapter.getItem(view_pager.getCurrentItem());
            if (fragment instanceof  TabContentListener) {
                ((TabContentListener)fragment).onTabContentChanged(tabContentInfo);
            }
        }
    }

    /**
     * Sticky, and delivered on the main thread. An event naming a tab outside the "Music"
     * child-tab list is ignored. Otherwise the event's content info is stored before selectTab, so
     * the page report that follows the switch includes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildTabEvent event) {
        List<String> musicChildTab = TabConfig.INSTANCE.getChildTabs("Music");
        if (!musicChildTab.contains(event.getTab())) {
            return;
        }
        tabContentInfo = event.getTabContent();
        selectTab(event.getTab());
    }
}
