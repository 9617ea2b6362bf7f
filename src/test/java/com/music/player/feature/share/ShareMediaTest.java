package com.music.player.feature.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: sharing a song offers the apps that take audio and sends them the song's file through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareMediaTest {

    @Test
    public void songIsSentToTheChosenAudioApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "Green Hill.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        MediaWrapper song = new MediaWrapper(1, Uri.fromFile(file), "Green Hill", "Album", "Singer",
                180000L, 0L, 0, 0, -1L, 64L, file.getParent());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.audiobox";
        app.activityInfo.name = "com.example.audiobox.Receive";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.audiobox";
        app.activityInfo.applicationInfo.nonLocalizedLabel = "AudioBox";
        app.activityInfo.applicationInfo.labelRes = android.R.string.untitled;
        app.activityInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"), app);

        ShareUtils.showMediaShare(activity, song, "songs");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_popup");
        assertNotNull(popup);
        View root = popup.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View target = findText(root, "AudioBox");
        assertNotNull("the audio app is offered", target);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        while (sent != null && !String.valueOf(sent.getAction()).startsWith(Intent.ACTION_SEND)) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.example.audiobox.Receive", sent.getComponent().getClassName());
        assertTrue(sent.getExtras().toString(), sent.getExtras().toString().contains("content://com.music.player.fileprovider/"));
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
