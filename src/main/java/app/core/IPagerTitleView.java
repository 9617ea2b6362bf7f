package app.core;

/**
 * One tab title of a navigator. Leave and enter percents run from 0 to 1 as the pager scrolls
 * away from or onto this title.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
