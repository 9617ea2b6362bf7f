/*
 * Supplies audio metadata for a path and optional Uri through getMetadata, filling shared instance
 * fields lazily. setSource must run first. The first getMetadata call for an existing file queries
 * MediaStore by path and reads the matching row, or else falls back to MediaMetadataRetriever or
 * MP3 tag parsing. Genre, referrer and the header fields behind keys 41 to 44 each load on the
 * first request of their key, guarded by a flag. Later loaders can overwrite values that earlier
 * ones set.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.beaglebuddy.mp3.MP3;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class MediaInfoLoader implements MediaSource2 {
  private String path;
  private Uri uri;

  private String duration;

  private String artist;

  private String album;

  private String title;

  private String track;

  private String referrerUrl;

  private String songId;
  private String hasUnlockDownload;
  private String fileLink;

  private String genre;
  private String unlockWay;

  private String contentUri;
  private int audioId;

  /**
   * Set only once a loader has been reached. If the query throws first, it stays false and the
   * next getMetadata call queries again.
   */
  private boolean databaseQueried = false;
  private boolean unlockInfoParsed = false;
  private boolean genreLoaded = false;
  private boolean referrerLoaded = false;

  /**
   * The retriever must already have a data source. Keys it lacks come back null and overwrite any
   * earlier value. contentUri is looked up only when neither setSource nor a cursor row has filled
   * it.
   */
  private void loadRetrieverMetadata(MediaMetadataRetriever retriever) {
    this.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    this.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
    this.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
    this.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
    // Filled from CD_TRACK_NUMBER; getMetadata returns it for both track keys.
    this.track = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
    this.genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
    if (contentUri == null) {
      Uri uri = findContentUri(path);
      if (uri != null) {
        contentUri = uri.toString();
      }
    }
  }

  /**
   * For spf and lmf files, the referrer comes from the file's own tags and is kept only if none
   * was set earlier, for example by parseUnlockInfo. Other files take it from MetadataLoader,
   * which overwrites it unconditionally. An IOException from close reaches getMetadata, which
   * prints it.
   */
  private void loadReferrer() throws IOException {
    if (FileUtils.isSpfAny(path) || FileUtils.isLmfFile(path)) {
      InputStream is = null;
      // An spf file whose name fails isSupportedName is not read, so its referrer stays unset.
      if ((FileUtils.isSupportedName(path) || FileUtils.isLmfFile(path)) && FileUtils
          .exists2(path)) {
        try {
          if (FileUtils.isSupportedName(path)) {
            is = new ReadableFileStream(path);
          } else if (FileUtils.isLmfFile(path)) {
            is = new WrappedFileInputStream(path);
          }
          M3pTagReader reader = new M3pTagReader(is);
          if (TextUtils.isEmpty(referrerUrl)) {
            referrerUrl = reader.readTag("M3P-META Referrer URL");
          }
        } catch (Exception e) {
          AppLog.reportCaught(e);
        } finally {
          if (is != null) {
            is.close();
          }
        }
      }
    } else {
      MediaMetadataCompat metadataCompat = MetadataLoader.loadMetadata(path, uri);
      if (metadataCompat != null) {
        referrerUrl = metadataCompat.getString("com.alvatix.metadata.REFERRER_URL");
      }
    }
  }

  /**
   * Picks one of three routes for an existing file. Spf and lmf files use a custom MediaDataSource
   * when the device supports one, otherwise MP3 tags or a fixed duration. All other files go
   * through MediaMetadataLoader.
   */
  private void loadWithRetriever() {
    if (FileUtils.exists2(path)) {
      final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        if (FileUtils.isSpfAny(path) || FileUtils.isLmfFile(path)) {
          if (DeviceCapability.hasMediaDataSource()) {
            MediaDataSource mediaDataSource = null;
            try {
              if (FileUtils.isSpfAny(path)) {
                mediaDataSource = new FileMediaDataSource(path);
              } else if (FileUtils.isLmfFile(path)) {
                mediaDataSource = new HttpDataSource(path);
              }
              retriever.setDataSource(mediaDataSource);
              loadRetrieverMetadata(retriever);
            } catch (Exception e) {
              AppLog.reportCaught(e);
            } finally {
              if (mediaDataSource != null) {
                mediaDataSource.close();
              }
            }
          } else if (FileUtils.isSupportedName(path) || FileUtils.isLmfFile(path)) {
            try {
              loadMp3Tags();
            } catch (IOException e) {
              AppLog.reportCaught(e);
            }
          } else {
            // Fallback duration of 5 * 60 * 1000 = 300000 ms, used when neither a data source nor
            // tag parsing applies.
            duration = String.valueOf(5 * 60 * 1000L);
          }
        } else {
          // The first callback copies fields when the retriever is loaded. The second logs the
          // failure and, for supported extensions, tries tag parsing instead.
          MediaMetadataLoader.instance
              .load(retriever, path, uri, new kotlin.jvm.functions.Function0<Void>() {
                @Override
                public Void invoke() {
                  loadRetrieverMetadata(retriever);
                  return null;
                }
              }, new kotlin.jvm.functions.Function1<Exception, kotlin.Unit>() {
                @Override
                public kotlin.Unit invoke(Exception e) {
                  AppLog.reportCaught(e);
                  if (FileUtils.isSupportedExtension(path)) {
                    try {
                      loadMp3Tags();
                    } catch (IOException e1) {
                      AppLog.reportCaught(e1);
                    }
                  }
                  return null;
                }
              });
        }
      } catch (Exception e) {
        AppLog.reportCaught(e);
      } finally {
        try {
          // Runs on every route, including those where the retriever never received a data source.
          retriever.release();
        } catch (IOException e) {
          AppLog.reportCaught(e);
        }
      }
    }
  }

  private void loadGenre() {
    // audioId stays 0 until loadFromCursor stores a MediaStore id, so without a matched row the
    // genre keeps whatever the retriever or the tags gave.
    if (audioId == 0) {
      return;
    }
    Cursor cursor = null;
    try {
      Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", audioId);
      ContentResolver resolver = AppContext.getContext().getContentResolver();
      cursor = resolver.query(uri, new String[] {
          MediaStore.Audio.GenresColumns.NAME,
          BaseColumns._ID
      }, null, null, null);
      if (cursor != null) {
        int nameIndex = cursor.getColumnIndex(MediaStore.Audio.GenresColumns.NAME);
        // Only the first genre row is used.
        if (cursor.moveToFirst()) {
          genre = CursorUtils.getString(cursor, nameIndex);
        }
      }
    } catch (Exception e) {
      AppLog.reportCaught(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private void loadMp3Tags() throws IOException {
    if (!FileUtils.exists2(path)) {
      return;

    }
    InputStream is = null;
    try {
      if (FileUtils.isSpfAny(path)) {
        is = new ReadableFileStream(path);
      } else if (FileUtils.isLmfFile(path)) {
        is = new WrappedFileInputStream(path);
      } else {
        is = new FileInputStream(path);
      }
      MP3 tag = new M3pTagReader(is);
      // Scales tag seconds to milliseconds, for example 215 becomes "215000".
      duration = String.valueOf(tag.getAudioDuration() * 1000L);

      String artist = tag.getLeadPerformer();
      // Prefers the lead performer, then the band, then "". An empty artist or album is turned
      // into null below, but an empty title or genre stays "".
      this.artist = artist == null
          ? tag.getBand() != null ? tag.getBand() : ""
          : tag.getLeadPerformer();
      this.album = tag.getAlbum() == null ? "" : tag.getAlbum();
      this.title = tag.getTitle() == null ? "" : tag.getTitle();
      this.track = String.valueOf(tag.getTrack());
      this.genre = tag.getMusicType() != null ? tag.getMusicType() : "";

      if (TextUtils.isEmpty(this.artist)) {
        this.artist = null;
      }
      if (TextUtils.isEmpty(this.album)) {
        this.album = null;
      }
    } catch (Exception e) {
      AppLog.reportCaught(e);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Only existing lmf files have a header to read. Keys absent from the map leave the matching
   * field null.
   */
  private void parseUnlockInfo() {
    if (!FileUtils.isLmfFile(path)) {
      return;
    }
    if (!FileUtils.exists2(path)) {
      return;
    }
    try {
      Map<String, String> map = LarkFileUtils.readHeader(path);
      songId = map.get("song_id");
      hasUnlockDownload = map.get("has_unlock_download");
      unlockWay = map.get("unlock_way");
      String link = map.get("file_link");
      // Only the codes "1" and "2" map to names. Any other value leaves fileLink unchanged.
      if ("1".equals(link)) {
        fileLink = "appone";
      } else if ("2".equals(link)) {
        fileLink = "apptwo";
      }
      if (TextUtils.isEmpty(referrerUrl)) {
        referrerUrl = map.get("referrer_url");
      }
    } catch (Exception e) {
      AppLog.reportCaught(e);
    }
  }

  /**
   * Looks up the MediaStore row whose _data equals the path. A SecurityException is dropped
   * silently and leaves databaseQueried false, so a later call retries.
   */
  private void queryMediaStore() {
    final Context applicationContext = AppContext.getContext();
    String[] projection = {
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.COMPOSER,
        MediaStore.Audio.Media.TRACK,
        MediaStore.Audio.Media._ID
    };
    Cursor cursor = null;
    try {
      cursor = applicationContext.getContentResolver().query(MediaStore.Audio.Media
              .EXTERNAL_CONTENT_URI,
          projection, "_data = ?", new String[] {
              path
          }, null
      );

      // Spf paths always use the retriever route, even when the query found a row.
      if (FileUtils.isSpfPath(path)) {
        databaseQueried = true;
        loadWithRetriever();
      } else if (cursor != null && cursor.moveToFirst()) {
        loadFromCursor(cursor);
      } else {
        databaseQueried = true;
        loadWithRetriever();
      }
    } catch (SecurityException e) {
      // ignored
    } catch (Exception e) {
      AppLog.reportCaught(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Returns the content Uri for the first row whose _data matches the path, or null. Query
   * exceptions are not caught here.
   */
  private Uri findContentUri(String path) {
    ContentResolver resolver = AppContext.getContext().getContentResolver();
    String[] projection = new String[] {
        MediaStore.Audio.Media._ID
    };
    String selection = MediaStore.Audio.Media.DATA + " = ?";
    String[] selectionArgs = new String[] {
        path
    };
    Uri result = null;
    Cursor cursor = null;
    try {
      cursor = resolver.query(
          MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
          projection,
          selection,
          selectionArgs,
          null
      );
      if (cursor != null && cursor.moveToNext()) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        result = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
      }
    } finally {
      CursorUtils.closeQuietly(cursor);
    }
    return result;
  }

  /**
   * Reloads the duration from the Uri only when the current value parses to zero or less. Failures
   * are printed with the path instead of going to AppLog.
   */
  private void loadDurationFromUri(Uri uri) {
    try {
      if (DurationParser.parse(duration) <= 0) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(AppContext.getContext(), uri);
          duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
          try {
            retriever.release();
          } catch (IOException e) {
            AppLog.reportCaught(e);
          }
        }
      }
    } catch (Exception e) {
      if (uri != null && uri.getPath() != null) {
        new Exception("error media path: " + uri.getPath(), e).printStackTrace();
      }
    }
  }

  @Override
  public void setSource(String path, Uri uri) throws IllegalArgumentException {
    this.path = path;
    this.uri = uri;
    if (this.uri != null) {
      contentUri = this.uri.toString();
    }
  }

  @Override
  public void release() {
    //do nothing
  }

  /**
   * A missing file returns "" before any loading happens, and unknown keys also return "".
   */
  @Override
  public String getMetadata(int key) {
    if (!FileUtils.exists2(path)) {
      return "";
    }
    if (!databaseQueried) {
      queryMediaStore();
    }
    switch (key) {
      case MediaMetadataRetriever.METADATA_KEY_ALBUM:
        return album;
      case MediaMetadataRetriever.METADATA_KEY_ARTIST:
        return artist;
      case MediaMetadataRetriever.METADATA_KEY_DURATION:
        return duration;
      case MediaMetadataRetriever.METADATA_KEY_TITLE:
        return title;
      case MediaMetadataRetriever.METADATA_KEY_GENRE:
        if (!genreLoaded) {
          // The flag is set before loading, so a failed load is not retried.
          genreLoaded = true;
          loadGenre();
        }
        return genre;
      case MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER:
      // Both track keys return the same value.
      case MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS:
        return track;
      case 41:
        // Keys 41 to 44 share one flag, so the first of them parses the header for all four.
        if (!unlockInfoParsed) {
          unlockInfoParsed = true;
          parseUnlockInfo();
        }
        return hasUnlockDownload;
      case 42:
        if (!unlockInfoParsed) {
          unlockInfoParsed = true;
          parseUnlockInfo();
        }
        return fileLink;
      case 43:
        if (!unlockInfoParsed) {
          unlockInfoParsed = true;
          parseUnlockInfo();
        }
        return songId;
      case 44:
        if (!unlockInfoParsed) {
          unlockInfoParsed = true;
          parseUnlockInfo();
        }
        return unlockWay;
      case 45:
        return contentUri;
      case 35:
        if (!referrerLoaded) {
          referrerLoaded = true;
          try {
            loadReferrer();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return referrerUrl;
      default:
        return "";
    }
  }

  /**
   * Reads the cursor's current row. Storing the id in audioId is what later allows loadGenre to
   * run. Setting databaseQueried at the end also stops a later getMetadata call from querying
   * again.
   */
  public void loadFromCursor(Cursor cursor) {
    duration = CursorUtils.getString(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
    artist = CursorUtils.getString(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
    album = CursorUtils.getString(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
    title = CursorUtils.getString(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
    track = CursorUtils.getString(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media.TRACK));
    final int id = CursorUtils.getInt(cursor,
        cursor.getColumnIndex(MediaStore.Audio.Media._ID));
    audioId = id;
    if (contentUri == null) {
      contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
      .toString();
    }
    // Fills the duration from the path when the row's value does not parse above zero.
    loadDurationFromUri(Uri.parse(path));
    databaseQueried = true;
  }
}
