/*
 * XmlPullParser helpers that look up an attribute value by exact name and test whether the parser
 * sits on a start or end tag with a given name.
 */
package app.core;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlAttributes {
    @Nullable
    public static String getAttributeValue(XmlPullParser xmlPullParser, String attributeName) {
        // getAttributeCount returns -1 when the current event is not a start tag, so the loop is
        // skipped and null is returned; otherwise the first attribute whose name equals the
        // argument wins.
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(attributeName)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isEndTag(XmlPullParser xmlPullParser, String tagName) throws XmlPullParserException {
        // The name is read only when the type matches, so other events are never asked for a name.
        return xmlPullParser.getEventType() == XmlPullParser.END_TAG && xmlPullParser.getName().equals(tagName);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser, String tagName) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals(tagName);
    }
}
