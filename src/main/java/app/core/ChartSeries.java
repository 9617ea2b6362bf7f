/*
 * Holds one labelled chart series made of its items, two colors, a text size and dimensions. Null
 * color or size arguments fall back to defaults. The constructor copies each item into two
 * separate lists that start out identical.
 */
package app.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ChartSeries extends x74 {

    private static final int DEFAULT_FILL_COLOR = Color.rgb(12, 174, 206);

    static final int DEFAULT_STROKE_COLOR = Color.rgb(204, 204, 204);

    static final int DEFAULT_ACCENT_COLOR = DEFAULT_FILL_COLOR;

    private final int fillColor;

    private final int textColor;

    private final String label;

    private final int textSize;

    private final int width;

    private final int height;

    /**
     * allItems and items are distinct lists, and both getters return the live lists, so a change
     * made through getItems does not show in getAllItems.
     */
    private final List allItems = new ArrayList();

    private final List items = new ArrayList();

    public ChartSeries(String s, List list, Integer integer, Integer integer1, Integer integer2, int width, int height, boolean b) {
        this.label = s;

        // Each element must be a t74, or the cast throws ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            t74 series = (t74) list.get(i);
            allItems.add(series);
            items.add(series);
        }

        // The three Integer arguments are fill color, text color and text size in that order. The
        // fill falls back to the grey stroke default, while the text falls back to the blue
        // accent. For example, passing null for all three gives a grey fill, blue text and size
        // 12.
        fillColor = integer != null ? integer : DEFAULT_STROKE_COLOR;
        textColor = integer1 != null ? integer1 : DEFAULT_ACCENT_COLOR;
        textSize = integer2 != null ? integer2 : 12;
        this.width = width;
        this.height = height;
    }

    @Override
    public final List getItems() {
        return items;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getFillColor() {
        return fillColor;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public final int getTextSize() {
        return textSize;
    }

    public final List getAllItems() {
        return allItems;
    }
}
