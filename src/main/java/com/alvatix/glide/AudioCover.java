/*
 * Describes where to find one audio item's cover art: a path, a Uri, whether the path names a
 * file, and a modification time. Glide uses it as a model, and it can also travel through a
 * Parcel. Equality and hashing depend on the path alone, so two covers with the same path share
 * one identity whatever their other fields hold.
 */
package com.alvatix.glide;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AudioCover implements Parcelable {
  public String path;
  public boolean isFilePath;
  public Uri uri;
  public long lastModified = 0;

  public AudioCover(String path, Uri uri, boolean isFilePath, long lastModified) {
    this.path = path;
    this.uri = uri;
    this.isFilePath = isFilePath;
    this.lastModified = lastModified;
  }

  /**
   * Equal only when this path is non-null and matches the other's path; uri, flag and time are
   * ignored, so a cover with a null path equals nothing, not even itself.
   */
  @Override public boolean equals(Object obj) {
    if (obj instanceof AudioCover) {
      String o = ((AudioCover) obj).path;
      return path != null && path.equals(o);
    }
    return false;
  }

  /**
   * A null path is first set to the empty string, so calling this changes the object, and equals
   * then compares that empty string.
   */
  @Override public int hashCode() {
    if (path == null) {
      path = "";
    }
    return path.hashCode();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.path);
    dest.writeByte(isFilePath ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.uri, flags);
  }

  /**
   * Reads in the same order writeToParcel writes: the string, then one byte where any nonzero
   * value means true, then the Uri using Uri's class loader.
   */
  protected AudioCover(Parcel in) {
    this.path = in.readString();
    this.isFilePath = in.readByte() != 0;
    this.uri = in.readParcelable(Uri.class.getClassLoader());
  }

  public static final Parcelable.Creator<AudioCover> CREATOR = new Parcelable.Creator<AudioCover>() {
    @Override public AudioCover createFromParcel(Parcel source) {
      return new AudioCover(source);
    }

    @Override public AudioCover[] newArray(int size) {
      return new AudioCover[size];
    }
  };
}
