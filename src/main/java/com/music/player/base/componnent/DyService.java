/*
 * Redirects a service's getSharedPreferences to PrefsHelper.Factory, with mode ignored. A null or
 * empty name gives the default store and any other name gives a named store.
 */
package com.music.player.base.componnent;

import android.app.Service;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.PrefsHelper;
import app.core.SharedPreferencesProvider;

public abstract class DyService extends Service implements SharedPreferencesProvider {
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (TextUtils.isEmpty(name)) {
            return PrefsHelper.Factory.getDefault(this);
        }
        return PrefsHelper.Factory.getNamed(this, name);
    }


    @Override
    public SharedPreferences getSystemSharedPreferences(String name, int mode) {
        // Reaches Service's platform implementation, skipping the redirect above.
        return super.getSharedPreferences(name, mode);
    }

}
