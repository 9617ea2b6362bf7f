/*
 * Checks that the LRC parser keeps both timed lines and reads the title tag when the tag lines
 * lack their closing brackets.
 */
package app.core;

import com.music.player.feature.lyrics.model.LyricsInfo;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** A song's .lrc is read into the timed lines the player shows. */
public class LrcParserTest {

    @Test
    public void aHeaderWithoutItsClosingBracketKeepsTheTimedLines() throws Exception {
        // Both tag lines miss their ']', yet the title still reads as "tab", so the value runs to
        // the end of the line.
        String lrc = "[ti:tab\n[al:an album\n[00:00.00]first line\n[00:30.00]second line\n";
        LyricsInfo info = new LrcParser().parse(new ByteArrayInputStream(lrc.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, info.getLyricsInfoList().size());
        assertEquals("tab", info.getLyricsMap().get(LyricsTagNames.INSTANCE.getTitle()));
    }
}
