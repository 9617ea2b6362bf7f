package app.core;

import java.util.List;

/**
 * The indicator drawn under (or over) a tab navigator's titles: it follows the pager's scroll
 * position over the titles' bounds.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in title order, whenever the titles are laid out. */
    void onPositionDataProvide(List<Bounds> dataList);
}
