package com.music.player.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the start: creates the application from the manifest, starts the activity that the intent
 * resolves to (the launcher intent unless -Dstart.action / start.data / start.extras / start.component say
 * otherwise), lets the main looper run, and prints the texts the screen shows; a screenshot goes to
 * target/start.png. -Dstart.account=NAME first puts a signed-in device's Google account with its Drive token
 * into the AccountManager. Screens the app starts are started in turn, as the device would (one it starts
 * for a result hands its result back; the system's permission dialog is answered as a user who allows).
 * -Dstart.device=DIR runs on the device kept in DIR (its storage, and the app's data from the last start with that
 * setting), so the next start with it is a second start. -Dstart.clicks=TEXT|TEXT|... taps, in turn, the view that
 * shows each text (on the open pop-up, dialog or screen; ~TEXT presses it long; #NAME taps the view of that id, for
 * icons with no text; "." waits 3 s), following the screens each tap starts. Run as the README says:
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The scope string the Drive client asks the device's AccountManager for (GoogleAccountCredential). */
    private static final String DRIVE_SCOPE =
            "oauth2: https://www.googleapis.com/auth/drive.readonly https://www.googleapis.com/auth/drive";

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // a device's storage has free space (Robolectric's reports none, and downloads pre-allocate)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        String accountName = System.getProperty("start.account");
        if (accountName != null) {
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            Account account = new Account(accountName, "com.google");
            shadowOf(accounts).addAccount(account);
            accounts.setAuthToken(account, DRIVE_SCOPE, "token-" + accountName);
        }
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        String data = System.getProperty("start.data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        intent.setPackage(pkg);
        String component = System.getProperty("start.component");
        if (component != null) {
            intent.setComponent(new ComponentName(pkg, component));
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(pkg, info.activityInfo.name));
        }
        System.out.println("start: " + intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> front = Robolectric.buildActivity(type, intent).setup();
        Activity activity = front.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String[] clicks = System.getProperty("start.clicks", "").isEmpty() ? new String[0]
                : System.getProperty("start.clicks").split("\\|");
        for (int c = 0; ; c++) {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResult = shadowOf(activity).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    shadowOf(activity).getNextStartedActivityForResult();
                } else {
                    forResult = null;
                }
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && asked != null) {
                    // the system's permission dialog: the user allows
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    System.out.println("allowed: " + String.join(", ", asked.requestedPermissions));
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                    continue;
                }
                if (consentToDelete(activity, next)) {
                    continue;
                }
                if (next.getComponent() == null) {
                    System.out.println("not followed (no screen of this app): " + next);
                    continue;
                }
                System.out.println("started: " + next);
                front.pause();
                ActivityController<? extends Activity> nextScreen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                Activity started = nextScreen.get();
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                if (forResult != null && started.isFinishing()) {
                    // a screen started for a result that answered at once hands it back, and the screen under it resumes
                    nextScreen.pause();
                    shadowOf(activity).receiveResult(next, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                    front.resume();
                    nextScreen.stop().destroy();
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                } else {
                    front.stop();
                    front = nextScreen;
                    activity = started;
                }
            }
            for (int i = 0; i < 30; i++) { // background requests answer in real time
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            if (c == clicks.length) {
                break;
            }
            if (clicks[c].equals(".")) { // no tap: the user waits (3 s more on the screen's clock)
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                continue;
            }
            // the user's next tap (a long press for ~TEXT), on the open pop-up, dialog or screen that shows the text
            boolean longPress = clicks[c].startsWith("~");
            String text = longPress ? clicks[c].substring(1) : clicks[c];
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View target = popup != null && popup.isShowing() ? findText(popup.getContentView(), text) : null;
            if (target == null && dialog != null && dialog.isShowing()) {
                target = findText(dialog.getWindow().getDecorView(), text);
            }
            if (target == null) {
                target = findText(activity.getWindow().getDecorView(), text);
            }
            if (text.startsWith("#")) { // a view with no text (an icon), by its id
                int id = activity.getResources().getIdentifier(text.substring(1), "id", pkg);
                target = popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
                target = target == null ? activity.findViewById(id) : target;
            }
            while (target != null && !(longPress ? target.isLongClickable() : target.isClickable())) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            System.out.println((longPress ? "long press: " : "click: ") + text + (target == null ? " (not shown)" : ""));
            if (target == null) {
                break;
            }
            if (longPress) {
                target.performLongClick();
            } else {
                target.performClick();
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("screen: " + activity.getClass().getName());
        print(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        com.music.player.media.MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        com.music.player.testing.ShadowDeviceInstrumentation.keepDevice(RuntimeEnvironment.getApplication());
    }

    /** The system's consent screen of an app's delete request (MediaStore.createDeleteRequest): the user allows. */
    private static boolean consentToDelete(Activity activity, Intent next) {
        if (!com.music.player.testing.DeviceMediaStore.CONSENT.equals(next.getComponent())) {
            return false;
        }
        com.music.player.testing.DeviceMediaStore.allow(next);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (request != null) {
            shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        }
        System.out.println("allowed: delete (the system's consent screen)");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return true;
    }

    private static View findText(View view, String text) {
        if (view.isShown() && (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ClipPagerTitleView) {
            // the tab indicator's titles draw their text themselves
            System.out.println("  " + ((ClipPagerTitleView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
