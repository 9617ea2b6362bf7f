/*
 * Wraps the support-library FileProvider so app files can be shared as content URIs, and builds
 * ACTION_SEND and ACTION_SEND_MULTIPLE intents around them. On API 24 and later, file-scheme URIs
 * are converted through getUriForFileCompat under one fixed authority, and older releases keep
 * plain file URIs. On API 29 and 30, attachInfo runs the parent setup with grantUriPermissions
 * cleared and swallows its exceptions. On those releases each entry point (delete, getType,
 * openFile, query) first calls ensureStrategy, which builds the parent's path strategy by
 * reflection and stores it. providerInfo is set in attachInfo and must be set before
 * ensureStrategy runs.
 */
package com.music.player.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.core.Build2;

public class GenericFileProvider extends FileProvider {

    /**
     * Kept from attachInfo so ensureStrategy can read the authority string later.
     */
    private ProviderInfo providerInfo;
    /**
     * Set only after the reflective install succeeds, so a failed attempt is tried again on the
     * next provider call; reads and writes happen inside the synchronized ensureStrategy.
     */
    private boolean strategyInstalled = false;

    private static Uri toProviderUri(Context context, Uri uri) {
        boolean isFileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uri != null
                && TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_FILE);
        if (isFileUri) {
            return getUriForFileCompat(context, Build2.toFile(uri));
        }
        return uri;
    }

    /**
     * From API 24 the file must lie under a path configured for this authority, otherwise
     * FileProvider.getUriForFile throws IllegalArgumentException; below API 24 a plain file URI is
     * returned with no such check.
     */
    public static Uri getUriForFileCompat(@NonNull Context context, @NonNull File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.music.player.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    // On API 29 and 30 the path strategy is not set in attachInfo, so it is created here through reflection.
    private synchronized void ensureStrategy() {
        int sdk = Build.VERSION.SDK_INT;
        // Returns at once on every other SDK level and after a successful install, so repeated
        // calls cost a single check.
        if ((sdk != 29 && sdk != 30) || strategyInstalled) {
            return;
        }
        try {
            Method method = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
            method.setAccessible(true);
            // An authority attribute may list several names separated by ';'; only the first is
            // used, so "a;b" looks up the strategy for "a".
            String authorities = providerInfo.authority.split(";")[0];
            // Any exception inside the parent's lookup arrives as InvocationTargetException, is
            // printed, and leaves strategyInstalled false.
            Object strategy = method.invoke(this, getContext(), authorities);
            Field f = FileProvider.class.getDeclaredField("mStrategy");
            f.setAccessible(true);
            // Writes the result into the parent's private field so the later super calls can map
            // URIs to files.
            f.set(this, strategy);
            strategyInstalled = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static Intent createSendIntent(@NonNull Intent intent, @NonNull Context context, @NonNull Uri uri, @NonNull String extraName, @NonNull String mime) {
        uri = toProviderUri(context, uri);

        if (!TextUtils.isEmpty(mime)) {
            intent.setType(mime);
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(extraName, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent createSendMultipleIntent(@NonNull Intent intent, @NonNull Context context, @NonNull Uri uri1, @Nullable Uri uri2, @NonNull String extraName, @NonNull String mime) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(toProviderUri(context, uri1));
        if (uri2 != null) {
            uris.add(toProviderUri(context, uri2));
        }

        intent.setType(mime);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra("skip_preview", true);
        intent.putParcelableArrayListExtra(extraName, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void attachInfo(@NonNull Context context, @NonNull ProviderInfo info) {
        // Stored before the SDK branch so ensureStrategy has it whichever path runs.
        this.providerInfo = info;

        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 29 || sdk == 30) {
            boolean originalGrant = info.grantUriPermissions;
            // The parent setup runs with grants cleared, and any exception it throws is caught,
            // leaving the path strategy to be built by ensureStrategy.
            info.grantUriPermissions = false;

            try {
                super.attachInfo(context, info);
            } catch (Exception e) {
                // ignored; the path strategy is set up later in ensureStrategy()
            }

            // Restored even when super.attachInfo threw, because that exception is caught above,
            // so the ProviderInfo keeps its declared value.
            info.grantUriPermissions = originalGrant;
        } else {
            super.attachInfo(context, info);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // delete, getType, openFile and query all install the strategy first and then delegate
        // unchanged to FileProvider.
        ensureStrategy();
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        ensureStrategy();
        return super.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        ensureStrategy();
        return super.openFile(uri, mode);
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        ensureStrategy();
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
