/*
 * Feeds the suggestion parser the callback-wrapped text that the suggestion service returns and
 * checks the queries it reads out. Text without the callback gives null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.music.player.module.search.entity.BaseSuggestion;
import com.music.player.module.search.entity.BaseSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The search box lists the suggestions that the suggestion service wraps in a callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestionParserTest {

    @Test
    public void readsEachSuggestedQueryOutOfTheCallback() throws Exception {
        // Inside window.cb(...), the array holds the typed text and then one array per suggestion,
        // with the query as its first item. Extra items and the trailing object are ignored.
        BaseSuggestions result = SuggestionParser.parse(
                "window.cb([\"lov\",[[\"love song\",0,[512]],[\"lovely\",0]],{\"k\":1}])");
        List<BaseSuggestion> list = result.getSuggestions();
        assertEquals(2, list.size());
        assertEquals("love song", list.get(0).getQuery());
        assertEquals("lovely", list.get(1).getQuery());
        // The type is checked on the entry that has no extra data, and it reads VIDEOS.
        assertEquals("VIDEOS", list.get(1).getType());
    }

    @Test
    public void anAnswerWithoutACallbackGivesNothing() throws Exception {
        // A bare JSON array and an empty string both lack the callback wrapper, so null is
        // returned rather than an empty result.
        assertNull(SuggestionParser.parse("[\"lov\",[]]"));
        assertNull(SuggestionParser.parse(""));
    }
}
