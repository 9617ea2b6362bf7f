/*
 * Defines the data source for a pager indicator: subclasses give the page count, the indicator
 * view and a title view for each index. Observers registered here are told of changes when
 * notifyDataChanged is called.
 */
package app.core;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BasePagerAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract IPagerIndicator getIndicator(Context context);

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract int getCount();

    /**
     * Every page defaults to a width factor of 1.0; a subclass overrides this to give one page a
     * different relative width.
     */
    public float getPageWidth(Context context, int index) {
        return 1.0f;
    }

    public final void notifyDataChanged() {
        this.observable.notifyChanged();
    }

    public final void registerObserver2(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public final void unregisterObserver2(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }
}
