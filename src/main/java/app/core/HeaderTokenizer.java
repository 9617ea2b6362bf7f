/*
 * Splits header text in a CharArrayBuffer into tokens and values, reading from a Cursor's position
 * up to its upper bound and moving the cursor past what it consumes. parseToken and parseValue
 * loop until a delimiter or the end, skipping whitespace runs and replacing each run between two
 * pieces with one space. parseValue also unwraps double-quoted strings. The copy helpers append to
 * the caller's StringBuilder and stop on the first delimiter or whitespace, leaving the cursor on
 * it so the calling loop decides what comes next. The class keeps no state, so INSTANCE can be
 * shared.
 */
package app.core;

import java.util.BitSet;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.util.CharArrayBuffer;

@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class HeaderTokenizer {
    public static final HeaderTokenizer INSTANCE = new HeaderTokenizer();

    /**
     * Builds a delimiter set from character codes. For example, bitSetOf(';', '=') sets bits 59
     * and 61.
     */
    public static BitSet bitSetOf(final int... chs) {
        final BitSet bitSet = new BitSet();
        for (final int ch : chs) {
            bitSet.set(ch);
        }
        return bitSet;
    }

    /**
     * Copies characters until a delimiter or whitespace, leaving the cursor on that character
     * rather than past it. A null delimiter set means only whitespace ends the token, and double
     * quotes are copied like any other character.
     */
    public void copyToken(final CharArrayBuffer buf, final Cursor cursor, final BitSet delimiters, final StringBuilder dst) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; ++i) {
            final char current = buf.charAt(i);
            if ((delimiters != null && delimiters.get(current)) || HeaderTokenizer.isWhitespace(current)) {
                break;
            }
            ++pos;
            dst.append(current);
        }
        cursor.updatePos(pos);
    }

    /**
     * Does nothing unless the cursor is on a double quote. It consumes through the closing quote,
     * and a string with no closing quote runs to the upper bound.
     */
    public void copyQuotedString(final CharArrayBuffer buf, final Cursor cursor, final StringBuilder dst) {
        if (cursor.atEnd()) {
            return;
        }
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        if (buf.charAt(pos) != '\"') {
            return;
        }
        ++pos;
        boolean escaped = false;
        // pos moves in step with i, so it always marks the first character not yet consumed.
        for (int i = indexFrom + 1; i < indexTo; ++i, ++pos) {
            final char current = buf.charAt(i);
            if (escaped) {
                // Only an escaped quote or backslash loses its backslash. For any other escaped
                // character, both the backslash and the character are kept.
                if (current != '\"' && current != '\\') {
                    dst.append('\\');
                }
                dst.append(current);
                escaped = false;
            }
            else {
                if (current == '\"') {
                    // The closing quote counts as consumed here because break skips the loop's own
                    // ++pos.
                    ++pos;
                    break;
                }
                if (current == '\\') {
                    escaped = true;
                }
                else if (current != '\r' && current != '\n') {
                    dst.append(current);
                }
            }
        }
        cursor.updatePos(pos);
    }

    /**
     * Same as copyToken, except it also stops before a double quote, so parseValue can switch to
     * copyQuotedString in the middle of a value.
     */
    public void copyUnquotedToken(final CharArrayBuffer buf, final Cursor cursor, final BitSet delimiters, final StringBuilder dst) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; ++i) {
            final char current = buf.charAt(i);
            if ((delimiters != null && delimiters.get(current)) || HeaderTokenizer.isWhitespace(current)) {
                break;
            }
            if (current == '\"') {
                break;
            }
            ++pos;
            dst.append(current);
        }
        cursor.updatePos(pos);
    }

    /**
     * Example: with delimiters {';'}, the input "a  b;c" yields "a b" and leaves the cursor on
     * ';'. Leading and trailing whitespace add nothing.
     */
    public String parseToken(final CharArrayBuffer buf, final Cursor cursor, final BitSet delimiters) {
        String token = null;
        boolean whitespaceFound = false;
        final StringBuilder dst = new StringBuilder();
        while (!cursor.atEnd()) {
            final char current = buf.charAt(cursor.getPos());
            // The delimiter is not consumed, so the caller can see which one ended the token.
            if (delimiters != null && delimiters.get(current)) {
                break;
            }
            if (HeaderTokenizer.isWhitespace(current)) {
                this.skipWhitespace(buf, cursor);
                whitespaceFound = true;
            }
            else {
                // Checking dst first keeps leading whitespace from producing a space at the start.
                if (whitespaceFound && dst.length() > 0) {
                    dst.append(' ');
                }
                this.copyToken(buf, cursor, delimiters, dst);
                whitespaceFound = false;
            }
        }
        token = dst.toString();
        return token;
    }

    /**
     * Example: with delimiters {';'}, the input x "a b"; yields "x a b". Whitespace inside the
     * quotes is kept, and whitespace outside collapses to one space.
     */
    public String parseValue(final CharArrayBuffer buf, final Cursor cursor, final BitSet delimiters) {
        String value = null;
        boolean whitespaceFound = false;
        final StringBuilder dst = new StringBuilder();
        while (!cursor.atEnd()) {
            final char current = buf.charAt(cursor.getPos());
            if (delimiters != null && delimiters.get(current)) {
                break;
            }
            if (HeaderTokenizer.isWhitespace(current)) {
                this.skipWhitespace(buf, cursor);
                whitespaceFound = true;
            }
            else if (current == '\"') {
                if (whitespaceFound && dst.length() > 0) {
                    dst.append(' ');
                }
                // Quoted content is appended as-is after unescaping, so spacing inside the quotes
                // is not collapsed.
                this.copyQuotedString(buf, cursor, dst);
                whitespaceFound = false;
            }
            else {
                if (whitespaceFound && dst.length() > 0) {
                    dst.append(' ');
                }
                this.copyUnquotedToken(buf, cursor, delimiters, dst);
                whitespaceFound = false;
            }
        }
        value = dst.toString();
        return value;
    }

    /**
     * Moves the cursor past spaces, tabs, CR and LF. If it is already on another character, it
     * does not move.
     */
    public void skipWhitespace(final CharArrayBuffer buf, final Cursor cursor) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; ++i) {
            final char current = buf.charAt(i);
            if (!HeaderTokenizer.isWhitespace(current)) {
                break;
            }
            ++pos;
        }
        cursor.updatePos(pos);
    }

    public static boolean isWhitespace(final char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
