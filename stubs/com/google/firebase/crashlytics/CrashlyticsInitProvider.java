// Stand-in for the start-up provider the Firebase libraries add to the manifest (FirebaseInitProvider):
// it starts the Crashlytics stand-in's crash recording before the application's onCreate.
package com.google.firebase.crashlytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class CrashlyticsInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        FirebaseCrashlytics.getInstance().start(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
