/*
 * Writes an OkHttpClient into the manager's package-private httpClient field, for injection code
 * in the same package.
 */
package com.music.player.module.search;

import okhttp3.OkHttpClient;

public final class SearchManagerClientInjector {
    public static void inject(SearchActionBarManager searchActionBarManager, OkHttpClient result){
        searchActionBarManager.httpClient = result;
    }
}
