/*
 * Redirects an activity's preference lookups to PrefsHelper.Factory. A null or empty name and
 * getPreferences both get the default store, and any other name gets a named store. The mode
 * argument is ignored.
 */
package com.music.player.base.componnent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.PrefsHelper;
import app.core.SharedPreferencesProvider;

public abstract class DyActivity extends Activity implements SharedPreferencesProvider {
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (TextUtils.isEmpty(name)) {
            return PrefsHelper.Factory.getDefault(this);
        }
        return PrefsHelper.Factory.getNamed(this, name);
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        return PrefsHelper.Factory.getDefault(this);
    }

    @Override
    public SharedPreferences getSystemSharedPreferences(String name, int mode) {
        // Calls Activity's own implementation, bypassing the redirect above.
        return super.getSharedPreferences(name, mode);
    }
}
