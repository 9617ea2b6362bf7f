/*
 * Checks that the video id is read from each YouTube link form: a watch query, a youtu.be path, an
 * embed path, and an age-check page whose next parameter holds an encoded watch link. Other hosts
 * and shapes give null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web player plays a YouTube page by the video id that it reads out of the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YouTubeUrlUtilTest {

    @Test
    public void readsTheVideoIdOutOfEachLinkShape() {
        assertEquals("abc", YouTubeUrlUtil.extractVideoId(Uri.parse("https://m.youtube.com/watch?v=abc")));
        assertEquals("abc", YouTubeUrlUtil.extractVideoId(Uri.parse("https://youtu.be/abc")));
        assertEquals("abc", YouTubeUrlUtil.extractVideoId(Uri.parse("https://www.youtube.com/embed/abc")));
        // The next parameter decodes to /watch?v=abc, so the id is read from the link nested
        // inside it.
        assertEquals("abc", YouTubeUrlUtil.extractVideoId(
                Uri.parse("https://youtube.com/verify_age?next=%2Fwatch%3Fv%3Dabc")));
    }

    @Test
    public void otherHostsAndShapesGiveNoId() {
        // A host that only ends in youtube.com is not accepted.
        assertNull(YouTubeUrlUtil.extractVideoId(Uri.parse("https://notyoutube.com/watch?v=abc")));
        // A short link with a second path part gives no id, and so does an embed link with no id
        // part.
        assertNull(YouTubeUrlUtil.extractVideoId(Uri.parse("https://youtu.be/abc/extra")));
        assertNull(YouTubeUrlUtil.extractVideoId(Uri.parse("https://www.youtube.com/embed")));
    }
}
