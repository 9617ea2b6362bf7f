package com.music.player.gui.browser;

import com.music.player.media.MediaRepository;
import com.music.v4.gui.base.BaseLazyFragment;

/**
 * Base of the pages that browse the media library (video grid, equalizer): a lazily loaded
 * fragment with the library at hand. When its view goes away the page releases its data, and by
 * default it loads again once a new view is shown.
 */
public abstract class MediaBrowserFragment extends BaseLazyFragment {

    protected final MediaRepository mediaLibrary = MediaRepository.getInstance();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        onReleaseData();
    }

    /** Drops what loadData set up; the default makes the next view load the data again. */
    protected void onReleaseData() {
        isDataInitiated = false;
    }
}
