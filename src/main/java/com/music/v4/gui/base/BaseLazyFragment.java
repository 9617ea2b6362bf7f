/*
 * Delays a fragment's data loading until it is visible, its activity is created and
 * isNeedLazyLoadData is true, then loads once per instance unless needForceUpdate is set.
 */
package com.music.v4.gui.base;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    protected boolean needForceUpdate = false;

    private boolean prepareLoadData() {
        return prepareLoadData(needForceUpdate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Subclasses that turn lazy loading off load here at once; lazy ones wait for
        // onRealResume.
        if (!isNeedLazyLoadData()) {
            loadData();
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        prepareLoadData();
    }

    private boolean prepareLoadData(boolean forceUpdate) {
        // For example, visible, view ready, lazy and already loaded with forceUpdate false gives
        // no load; with needForceUpdate set, every real resume loads again.
        if (isVisibility() && isViewInitiated && isNeedLazyLoadData() && (!isDataInitiated || forceUpdate)) {
            loadData();
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public String getScreen() {
        return null;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public boolean isNeedLazyLoadData() {
        return true;
    }

    protected void loadData() {
        // Overrides must call this, or isDataInitiated stays false and every real resume loads
        // again.
        isDataInitiated = true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }
}
