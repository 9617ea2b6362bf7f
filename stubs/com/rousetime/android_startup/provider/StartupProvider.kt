// Stand-in for android-startup (com.rousetime.android_startup), not served on Maven Central: the provider the
// manifest declares; at app start it creates the startups named in its meta-data (value "android.startup") and the
// config provider (value "android.startup.provider.config"), and runs them.
package com.rousetime.android_startup.provider

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import app.core.ConfigProvider5
import app.core.StartupConfig
import com.rousetime.android_startup.AndroidStartup
import com.rousetime.android_startup.StartupManager

class StartupProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val ctx = context ?: return false
        val info = ctx.packageManager.getProviderInfo(ComponentName(ctx, javaClass), PackageManager.GET_META_DATA)
        val meta = info.metaData ?: return true
        val startups = mutableListOf<AndroidStartup<*>>()
        var config: StartupConfig? = null
        for (name in meta.keySet()) {
            when (meta.getString(name)) {
                "android.startup" -> startups += Class.forName(name).getDeclaredConstructor().newInstance() as AndroidStartup<*>
                "android.startup.provider.config" ->
                    config = (Class.forName(name).getDeclaredConstructor().newInstance() as ConfigProvider5).getConfig()
            }
        }
        StartupManager(ctx, startups, config).start().await()
        return true
    }

    // The provider only starts the app's initializers; it holds no data.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
