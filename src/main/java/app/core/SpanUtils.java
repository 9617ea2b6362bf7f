/*
 * Before setting newSpan, removes any span of the same class with exactly the same start, end and
 * flags, so repeated calls do not stack duplicates.
 */
package app.core;

import android.text.Spannable;

public final class SpanUtils {
  public static void replaceSpan(Spannable builder, Object newSpan, int start, int end, int flags) {
    for (Object span : builder.getSpans(start, end, newSpan.getClass())) {
      if (builder.getSpanStart(span) == start && builder.getSpanEnd(span) == end && builder.getSpanFlags(span) == flags) {
        builder.removeSpan(span);
      }
    }
    builder.setSpan(newSpan, start, end, flags);
  }
}
