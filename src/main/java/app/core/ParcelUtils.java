/*
 * Static Parcel helpers that encode booleans and null parcelables with a leading int.
 * writeParcelable writes 0 for null, or 1 followed by the object, and readParcelable reads that
 * flag back. The two must therefore be paired in the same order on both sides. assertFullyConsumed
 * verifies that a read sequence left nothing unread.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public final class ParcelUtils {
   private static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

   private ParcelUtils() {
   }

   public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
      return parcel.readInt() == 0 ? null : (Parcelable)creator.createFromParcel(parcel);
   }

   public static void assertFullyConsumed(Parcel parcel) {
      int available = parcel.dataAvail();
      if (available > 0) {
         // Any leftover data raises BadParcelableException; for example, 4 bytes remain after one
         // int is left unread.
         throw new BadParcelableException((new StringBuilder(56)).append("Parcel data not fully consumed, unread size: ").append(available).toString());
      }
   }

   public static void writeBoolean(Parcel parcel, boolean value) {
      parcel.writeInt(value ? 1 : 0);
   }

   public static boolean readBoolean(Parcel parcel) {
      boolean value;
      // Any non-zero int reads as true, not only the 1 that writeBoolean writes.
      if (parcel.readInt() != 0) {
         value = true;
      } else {
         value = false;
      }

      return value;
   }

   public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
      if (parcelable == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         // Flags of 0 request default parcelable writing.
         parcelable.writeToParcel(parcel, 0);
      }

   }

   public static void writeInterface(Parcel parcel, IInterface iInterface) {
      if (iInterface == null) {
         // A null interface is written as a null binder, so the reader finds no object in that
         // slot.
         parcel.writeStrongBinder(null);
      } else {
         parcel.writeStrongBinder(iInterface.asBinder());
      }

   }

   public static HashMap readHashMap(Parcel parcel) {
      // Map values are rebuilt with this class's loader, so their classes must be visible to it.
      return parcel.readHashMap(CLASS_LOADER);
   }
}
