/*
 * ContentProvider used only as a call channel. query, getType, insert, delete and update return
 * null or 0 and touch no data. Both call overloads pass method, arg and extras to handleCall, and
 * the authority argument is ignored. handleCall reacts only to "START_PROCESS". It stores the
 * PlaybackCallback binder sent in the extras in a field and calls onResult on it. Every call
 * returns null, so callers get their answer only through that callback.
 */
package com.music.player.feature.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.Logger2;
import app.core.PlaybackCallback;

public class PlaybackContentProvider extends ContentProvider {

  /**
   * Holds the callback from the most recent "START_PROCESS" call. Each new call replaces it.
   */
  private PlaybackCallback playbackCallback;

  @Override
  public boolean onCreate() {
    return false;
  }

  @Nullable
  @Override
  public Cursor query(
      @NonNull Uri uri,
      @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs,
      @Nullable String sortOrder) {
    return null;
  }

  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(
      @NonNull Uri uri,
      @Nullable ContentValues values,
      @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }

  /**
   * This is the overload that takes an authority. It behaves exactly like the shorter overload
   * below.
   */
  @Nullable
  @Override
  public Bundle call(
      @NonNull String authority,
      @NonNull String method,
      @Nullable String arg,
      @Nullable Bundle extras) {

    return handleCall(method, arg, extras);
  }

  @Nullable
  @Override
  public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
    return handleCall(method, arg, extras);
  }

  private Bundle handleCall(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
    Logger2.log("PlaybackProvider", "handleCall method:" + method + " extras:" + extras);
    // Only "START_PROCESS" with extras does anything. It reads the "PlaybackRemoteCallback"
    // binder, keeps it in playbackCallback in place of any earlier one, and invokes
    // onResult. Any exception is logged and swallowed, so callers never see a failure.
    if (TextUtils.equals("START_PROCESS", method)) {
      if (extras != null) {
        Logger2.log("PlaybackProvider", "method in:" + method);
        try {
          playbackCallback =
              PlaybackCallback.PlaybackCallbackStub.asInterface(extras.getBinder("PlaybackRemoteCallback"));
          playbackCallback.onResult();
        } catch (Exception e) {
          e.printStackTrace();
          Logger2.log("PlaybackProvider", "Exception:" + e.getMessage());
        }
      }
    }
    // A null Bundle is returned for every method, including "START_PROCESS".
    return null;
  }
}
