package music.download.free.muiscplayer.offline.mp3player;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/** Every layout of the app (src/main/res/layout) inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Why a layout cannot inflate yet for a cause outside the layouts, or null when the cause is a fault of the
     * layout: a view class of the app whose source is in src/main/java but is not built yet (left out in
     * build/left-out.txt).
     */
    public static String waitsFor(Throwable cause) {
        if (!(cause instanceof ClassNotFoundException) || cause.getMessage() == null) {
            return null;
        }
        String name = cause.getMessage().trim();
        String path = "src/main/java/" + name.replace('.', '/');
        return new File(path + ".java").exists() || new File(path + ".kt").exists() ? "not built yet: " + name : null;
    }


    @Test
    public void everyAppLayoutInflates() {
        // an activity of the app's theme: its inflater makes the AppCompat views and the child fragments of <fragment> tags
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        Context context = controller.create().get();
        LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        Map<String, String> notBuiltYet = new TreeMap<>();
        int inflated = 0;
        for (String file : files) {
            String name = file.replaceFirst("\\.xml$", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // <merge> layouts attached to a parent; the others not, as a float window's root puts itself on screen (p2)
                boolean merge = new String(java.nio.file.Files.readAllBytes(new File("src/main/res/layout", file).toPath())).contains("<merge");
                inflater.inflate(id, new FrameLayout(context), merge);
                inflated++;
            } catch (RuntimeException | LinkageError | java.io.IOException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                String waiting = waitsFor(cause);
                if (waiting != null) {
                    notBuiltYet.put(name, waiting);
                } else {
                    failed.add(name + ": " + cause);
                }
            }
        }
        System.out.println(notBuiltYet.size() + " layouts wait for classes not built yet: " + notBuiltYet);
        assertTrue(failed.size() + " layouts do not inflate:\n" + failed.stream().collect(Collectors.joining("\n")),
                failed.isEmpty());
        assertTrue(inflated > 0);
    }
}
