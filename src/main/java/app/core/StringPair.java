/*
 * Immutable pair of non-null strings, with equality based on both values.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class StringPair {
   @NonNull
   public final String first;
   @NonNull
   public final String second;

   @Override
   public final boolean equals(@Nullable Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof StringPair)) {
         return false;
      } else {
         StringPair pair = (StringPair)other;
         // Equal pairs match in both fields, and order matters: ("a","b") differs from ("b","a").
         return this.first.equals(pair.first) && this.second.equals(pair.second);
      }
   }

   public StringPair(@NonNull String first, @NonNull String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final int hashCode() {
      // Hashes the two strings joined together, so ("ab","c") and ("a","bc") share a hash code.
      // This stays consistent with equals.
      return String.valueOf(this.first).concat(String.valueOf(this.second)).hashCode();
   }
}
