/*
 * Provides small helpers over an XmlPullParser's current event. They look up an attribute by exact
 * name and test whether the parser is on a start or end tag, optionally one with a given name.
 * None of them advances the parser.
 */
package app.core;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlPullUtils {
   @Nullable
   public static String findAttributeValue(XmlPullParser parser, String attributeName) {
      int attributeCount = parser.getAttributeCount();

      // The scan is linear and the first match wins. Only the local name is compared and the
      // namespace is ignored, and null is returned when nothing matches.
      for(int i = 0; i < attributeCount; ++i) {
         if (parser.getAttributeName(i).equals(attributeName)) {
            return parser.getAttributeValue(i);
         }
      }

      return null;
   }

   public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
      int eventType = parser.getEventType();
      // The check tests only the current event, so a parser on TEXT or START_TAG returns false.
      return eventType == XmlPullParser.END_TAG;
   }

   public static boolean isEndTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
      boolean isEndTag = isEndTag(parser);
      boolean result;
      if (isEndTag) {
         // The name is read only after a tag event is confirmed, and the comparison is
         // case-sensitive.
         String name = parser.getName();
         result = name.equals(tagName);
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isStartTag(XmlPullParser parser) throws XmlPullParserException {
      int eventType = parser.getEventType();
      return eventType == XmlPullParser.START_TAG;
   }

   public static boolean isStartTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
      boolean isStartTag = isStartTag(parser);
      boolean result;
      if (isStartTag) {
         // As with end tags, getName is read only on a confirmed START_TAG, and equals compares it
         // case-sensitively.
         String name = parser.getName();
         result = name.equals(tagName);
      } else {
         result = false;
      }

      return result;
   }

}
