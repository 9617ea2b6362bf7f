/*
 * Extends IPagerTitleView with the four edges of its content area.
 */
package app.core;

public interface ContentBoundsView extends IPagerTitleView {
    int getContentBottom();

    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
