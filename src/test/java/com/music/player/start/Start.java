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
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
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

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the start: creates the application from the manifest, starts the activity that the intent
 * resolves to (the launcher intent unless -Dstart.action / start.data / start.extras / start.component say
 * otherwise; a start.data without start.action is a VIEW, as a link or file another app opens), lets the main
 * looper run, and prints the texts the screen shows; a screenshot goes to target/start.png. -Dstart.account=NAME first puts a signed-in device's Google account with its Drive token
 * into the AccountManager. Screens the app starts are started in turn, as the device would (one it starts
 * for a result hands its result back; the system's permission dialog is answered as a user who allows).
 * -Dstart.device=DIR runs on the device kept in DIR (its storage, and the app's data from the last start with that
 * setting), so the next start with it is a second start. -Dstart.clicks=TEXT|TEXT|... taps, in turn, the view that
 * shows each text (a copy the screen shows, on the top window that has one; a step with nothing to tap is printed and
 * the next goes on) (on the open pop-up, dialog or screen, as a finger: down and up at the middle of what shows of it,
 * through its window, so a list row or a pop-up menu's item takes it; toasts are printed as they show; ~TEXT presses it long; #NAME taps the view of that id, for
 * icons with no text; %#NAME:P touches that view at P% of its width, at its vertical centre, so a seek bar seeks there;
 * a disabled view takes no tap, as a device's: "disabled: TEXT"; "." waits 3 s; @URL taps a link to URL on the shown
 * web page; "<" presses the device's back key
 * on the front window; =TEXT types TEXT into the focused text field, or the first shown one, and presses the
 * keyboard's action key), following the screens each tap starts. The screen is a phone's (1080 x 1920 px), and the
 * screenshot draws the screen's dialogs, sheets and pop-ups over it. Screens go as on a device: the front one has the
 * window's focus, a link to a running singleTask screen reaches its onNewIntent, an implicit intent that resolves to
 * one of the app's screens opens it, and every screen's permission request is answered (the grant stays with a kept
 * device). -Dstart.notifications=off has the app's notifications turned off on the device; in -Dstart.clicks, "^" presses
 * Home and comes back to the app from recents 3 s later (of the device's clock and its wall clock). A row its list has not
 * made yet is swiped to, and a view above, in a header that went up with its list (a sub-tab strip), swiped back down
 * to; an image pick is answered by the device's gallery (InstalledApps); an app that ends its
 * process (System.exit) ends the run, with the device kept and its restart said, as does the app's crash on the main
 * thread, once the uncaught-exception handler the app installed took it. A text shown only behind a modal
 * window (a dialog, a sheet, a focusable pop-up) is not reached: the tap goes to that window, outside it. The app's
 * notification settings are answered as the overlay settings are: the switch turned on, then back. Run as the README says:
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080 x 1920 px
public class Start {

    /** The scope string the Drive client asks the device's AccountManager for (GoogleAccountCredential). */
    private static final String DRIVE_SCOPE =
            "oauth2: https://www.googleapis.com/auth/drive.readonly https://www.googleapis.com/auth/drive";

    @Test
    public void start() throws Exception {
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the app ending its process ends the run, not the host's JVM
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw ended = new ProcessEnd(status);
            }
        });
        try {
            run();
        } catch (ProcessEnd end) {
            restarted(end);
        } catch (RuntimeException | Error crash) { // thrown on the main thread by the app's code (not the host's assertion)
            if (crash instanceof AssertionError) {
                throw crash;
            }
            restarted(crashed(crash));
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** The app's own end of its process (System.exit), on whichever thread it is called. */
    static final class ProcessEnd extends SecurityException {
        ProcessEnd(int status) {
            super("System.exit(" + status + ")");
        }
    }

    private static volatile ProcessEnd ended;

    /**
     * The app crashed on the main thread: as a device's main thread, the start hands the exception to the thread's
     * uncaught-exception handler, the one the app installed (its crash handler, the crash reporter's); the process ends
     * there (the handler's System.exit ends the run, not the host's JVM), so the device is kept as the handler left it.
     */
    private static ProcessEnd crashed(Throwable crash) {
        System.out.print("the app crashed: ");
        crash.printStackTrace(System.out);
        Thread main = Thread.currentThread();
        try {
            main.getUncaughtExceptionHandler().uncaughtException(main, crash);
        } catch (ProcessEnd end) {
            return end;
        }
        return null; // the app's handler returned: the system's, after it, ends the process
    }

    /**
     * The app ended its process: what it wrote before goes to its files (a device's pending writes finish in the time
     * a device takes, which the host's clock skips), the device is kept, and the start says what starts the app again
     * (its alarm, as DragonActivity.restartApp sets one): the next start with the same -Dstart.device is that start.
     */
    private static void restarted(ProcessEnd end) throws Exception {
        printToasts();
        android.app.QueuedWork.waitToFinish();
        com.music.player.media.MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        String again = "";
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).isActivityIntent()) {
                again = ", and its alarm starts " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                        + " in a new process: the app restarted";
            }
        }
        System.out.println((end == null ? "the system ended the app's process" : "the app ended its process (" + end.getMessage() + ")") + again);
        com.music.player.testing.ShadowDeviceInstrumentation.keepDevice(RuntimeEnvironment.getApplication());
        System.out.println(System.getProperty("start.device") == null ? "no device kept (no -Dstart.device)"
                : "device kept: " + System.getProperty("start.device") + " (a start with it is the app's next process)");
    }

    private void run() throws Exception {
        ended = null;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String accountName = System.getProperty("start.account");
        if (accountName != null) {
            AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
            Account account = new Account(accountName, "com.google");
            shadowOf(accounts).addAccount(account);
            accounts.setAuthToken(account, DRIVE_SCOPE, "token-" + accountName);
        }
        if ("off".equals(System.getProperty("start.notifications"))) { // the app's notifications turned off in the device's settings
            shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        }
        String data = System.getProperty("start.data"); // a data alone is a link or file another app opens (VIEW)
        Intent intent = new Intent(System.getProperty("start.action", data != null ? Intent.ACTION_VIEW : Intent.ACTION_MAIN));
        String mimeType = System.getProperty("start.type");
        if (data != null) {
            intent.setDataAndType(Uri.parse(data), mimeType);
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
            if (info == null) {
                throw new AssertionError("no screen of the app takes " + intent);
            }
            intent.setComponent(new ComponentName(pkg, info.activityInfo.name));
        }
        System.out.println("start: " + intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> front = Robolectric.buildActivity(type, intent).setup();
        task.add(front);
        focus(front, true);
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
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    allow(next, forResult);
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                    continue;
                }
                if (consentToDelete(activity, next)) {
                    continue;
                }
                if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())
                        || android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(next.getAction())) {
                    allowInSettings(front, forResult, next);
                    continue;
                }
                next = ownScreen(next);
                if (forResult != null && galleryPick(front, next)) {
                    continue;
                }
                if (next.getComponent() == null || !pkg.equals(next.getComponent().getPackageName())) { // another app's screen: not followed
                    System.out.println("not followed (no screen of this app): " + next + " " + next.getExtras());
                    continue;
                }
                ActivityController<? extends Activity> running = runningScreen(next);
                if (running != null) {
                    front = bringToFront(running, next);
                    activity = front.get();
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                    continue;
                }
                System.out.println("started: " + next);
                focus(front, false);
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
                    focus(front, true);
                    nextScreen.stop().destroy();
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                } else {
                    front.stop();
                    front = nextScreen;
                    activity = started;
                    task.add(front);
                    focus(front, true);
                }
            }
            front = dropFinished();
            activity = front.get();
            for (int i = 0; i < 30; i++) { // background requests answer in real time
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                printToasts();
                if (ended != null) { // ended on another thread
                    throw ended;
                }
            }
            if (c == clicks.length) {
                break;
            }
            if (clicks[c].equals(".")) { // no tap: the user waits (3 s more on the screen's clock)
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                continue;
            }
            if (clicks[c].startsWith("@")) {
                tapLink(activity, clicks[c].substring(1));
                continue;
            }
            if (clicks[c].equals("<")) {
                backKey(activity);
                continue;
            }
            if (clicks[c].equals("^")) {
                homeAndBack(front);
                continue;
            }
            if (clicks[c].startsWith("=")) {
                type(activity, clicks[c].substring(1));
                continue;
            }
            if (clicks[c].startsWith("%")) {
                touchAt(activity, clicks[c].substring(1));
                continue;
            }
            // the user's next tap (a long press for ~TEXT), on the open pop-up, dialog or screen that shows the text
            boolean longPress = clicks[c].startsWith("~");
            String text = longPress ? clicks[c].substring(1) : clicks[c];
            int id = text.startsWith("#") ? activity.getResources().getIdentifier(text.substring(1), "id", pkg) : 0;
            View target = null;
            View window = null;
            View modal = null; // a modal window on top that lacks the text takes the tap, as the device gives it all touches
            java.util.List<View> windows = windows(activity);
            frames(windows);
            for (int pass = 0; pass < 2 && target == null; pass++) { // a copy the screen shows first, else one to scroll to
                modal = null;
                for (int w = windows.size() - 1; w >= 0 && target == null; w--) { // the top window first
                    target = findTarget(windows.get(w), id, text, pass == 0);
                    window = windows.get(w);
                    if (target == null && modal == null && w > 0 && touchModal(windows.get(w))) {
                        modal = windows.get(w);
                    }
                }
            }
            for (int w = windows.size() - 1; w >= 0 && target == null; w--) { // a list's row not made yet: the user swipes
                target = swipeTo(windows.get(w), id, text); // the lists of the top window, or of those down to a modal one
                window = windows.get(w);
                modal = target != null || w == 0 || !touchModal(window) ? null : window;
                w = modal != null ? -1 : w;
            }
            if (target != null && modal != null) {
                outsideTap(activity, modal, (longPress ? "long press: " : "click: ") + text);
                continue;
            }
            android.graphics.Rect seen = new android.graphics.Rect(); // the part of the view the window shows
            if (target != null && target.isShown() && !target.getGlobalVisibleRect(seen)) {
                // below the fold: the user first scrolls its list or page until it shows
                target.requestRectangleOnScreen(new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                System.out.println("scroll to: " + text);
            }
            if (target != null && target.isShown() && !target.getGlobalVisibleRect(seen)) { // above, in a header that
                swipeDown(window, target, text); // collapsed as its list went up: the user swipes the list down until it shows
            }
            boolean onScreen = target != null && target.isShown() && target.getGlobalVisibleRect(seen);
            View handler = target; // the view whose click the touch makes, as far as the host can tell (a list handles its rows)
            while (handler != null && !(longPress ? handler.isLongClickable() : handler.isClickable())) {
                handler = handler.getParent() instanceof View ? (View) handler.getParent() : null;
            }
            boolean enabled = handler == null || handler.isEnabled(); // a device's disabled view takes the touch and does nothing
            System.out.println((!enabled ? "disabled: " : longPress ? "long press: " : "click: ") + text
                    + (target == null || !target.isShown() ? " (not shown)" : !onScreen ? " (off the screen)" : ""));
            if (!onScreen) { // nothing to tap: the next step goes on
                continue;
            }
            // a finger: down and up at the middle of what shows of the view, through its window, which hands the touch
            // to the view under it (a button, a list's row, a pop-up menu's item); a long press holds it down a while
            tap(window, seen.exactCenterX(), seen.exactCenterY(), longPress);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("screen: " + activity.getClass().getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        java.util.List<View> windows = windows(activity);
        for (View window : windows.subList(1, windows.size())) { // the dialogs, sheets and pop-ups over the screen
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            window.measure(spec(params.width, 1080), spec(params.height, 1920));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            android.graphics.Rect frame = new android.graphics.Rect();
            Gravity.apply(params.gravity, window.getMeasuredWidth(), window.getMeasuredHeight(),
                    new android.graphics.Rect(0, 0, 1080, 1920), params.x, params.y, frame, window.getLayoutDirection());
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
            System.out.println(name(window) + ":");
            print(window);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        com.music.player.media.MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        com.music.player.testing.ShadowDeviceInstrumentation.keepDevice(RuntimeEnvironment.getApplication());
    }

    /**
     * The screen's window and its windows shown over it (dialogs, sheets, pop-ups), bottom to top, as the window
     * manager holds them.
     */
    private static java.util.List<View> windows(Activity activity) {
        java.util.List<View> windows = new java.util.ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        java.util.List<View> all = org.robolectric.util.ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = all.indexOf(windows.get(0)) + 1; i > 0 && i < all.size(); i++) {
            // the screen's own dialogs (its token), pop-ups over one of its windows (that window's token), and the app's
            // windows over other apps (a float window), which show over every screen
            android.os.IBinder token = ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).token;
            boolean own = token == ((WindowManager.LayoutParams) windows.get(0).getLayoutParams()).token
                    || ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            for (int w = 0; w < windows.size() && !own; w++) {
                own = token == windows.get(w).getWindowToken();
            }
            if (own && all.get(i).isShown()) {
                windows.add(all.get(i));
            }
        }
        return windows;
    }

    /**
     * The frames a device draws while the user looks: the host's windows have no surface, so nothing draws them, and
     * what moves on a frame (a pager turning to the tab's page, a list's smooth scroll: computeScroll) would stand
     * still; each window is drawn here, off screen, until it settles, so a tap finds the views where a device shows them.
     */
    private static void frames(java.util.List<View> windows) {
        for (int i = 0; i < 3; i++) {
            for (View window : windows) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The window that key presses go to: the top one that takes focus (a dialog or sheet, or a focusable pop-up). */
    private static View keyWindow(Activity activity) {
        java.util.List<View> windows = windows(activity);
        for (int w = windows.size() - 1; w > 0; w--) {
            if ((((WindowManager.LayoutParams) windows.get(w).getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return windows.get(w);
            }
        }
        return windows.get(0);
    }

    /** What a window is (the screen, a dialog or sheet, a pop-up) and whose (its title). */
    private static String name(View window) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        return (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "screen "
                : params.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ? "over other apps "
                : params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "pop-up " : "dialog ") + params.getTitle();
    }

    /**
     * A window over the screen that takes every touch, inside it or not (a dialog or sheet, a focusable pop-up): it is
     * focusable and not FLAG_NOT_TOUCH_MODAL, as the device's input dispatcher decides.
     */
    private static boolean touchModal(View window) {
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
    }

    /**
     * A tap on what shows behind a modal window goes to that window, outside its bounds: a dialog or sheet cancels if it
     * is cancelable on a touch outside, a pop-up dismisses; else nothing happens.
     */
    private static void outsideTap(Activity activity, View window, String tap) {
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, -100, -100, 0);
        window.dispatchTouchEvent(down);
        if (window.isShown()) {
            android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, -100, -100, 0);
            window.dispatchTouchEvent(up);
            up.recycle();
        }
        down.recycle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println(tap + " (behind " + name(window) + ": a tap outside it, "
                + (windows(activity).contains(window) ? "which it ignores)" : "which closes it)"));
    }

    /**
     * A row that a list (RecyclerView) has not made yet, below the fold: the user swipes each shown list of the window
     * up, half its height at a time, until a row with the text (or id) shows, or the list's end.
     */
    private static View swipeTo(View window, int id, String text) {
        java.util.List<androidx.recyclerview.widget.RecyclerView> lists = new java.util.ArrayList<>();
        lists(window, lists, false);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            for (int swipes = 1; swipes <= 100 && list.canScrollVertically(1) && list.isShown(); swipes++) {
                swipe(window, list, true);
                View found = findTarget(window, id, text, true);
                if (found != null) {
                    System.out.println("swipe: " + swipes + " up, to " + (id != 0 ? "#" : "") + text);
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's swipe over a list, half its height up (or down), held still at its end (so no fling); frames drawn. */
    private static void swipe(View window, View list, boolean up) {
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX(), from = seen.top + seen.height() * (up ? 3 : 1) / 4f, to = seen.top + seen.height() * (up ? 1 : 3) / 4f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) { // down, moves in 200 ms, held still 200 ms, up
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + (i <= 10 ? 20 * i : 200 * (i - 9)),
                    i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 12 ? android.view.MotionEvent.ACTION_UP
                    : android.view.MotionEvent.ACTION_MOVE, x, i < 10 ? from + (to - from) * i / 10 : to, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(java.util.Collections.singletonList(window));
    }

    /** A view above the shown part of the window (a sub-tab strip in a collapsed header): the shown lists swiped down. */
    private static void swipeDown(View window, View target, String text) {
        java.util.List<androidx.recyclerview.widget.RecyclerView> lists = new java.util.ArrayList<>();
        lists(window, lists, true);
        android.graphics.Rect seen = new android.graphics.Rect();
        for (View list : lists) {
            for (int swipes = 1; swipes <= 100; swipes++) { // at its top, the header comes down with it
                swipe(window, list, false);
                if (target.getGlobalVisibleRect(seen) || !list.canScrollVertically(-1)) {
                    System.out.println("swipe: " + swipes + " down, to " + text);
                    return;
                }
            }
        }
    }

    /** The shown lists of a view that scroll further down (or all shown ones), as a user sees them. */
    private static void lists(View view, java.util.List<androidx.recyclerview.widget.RecyclerView> lists, boolean all) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown() && (all || view.canScrollVertically(1))
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            lists.add((androidx.recyclerview.widget.RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), lists, all);
        }
    }

    /**
     * A touch at a point of a view (#NAME:P: the shown view of that id, at P% of its width, at its vertical centre):
     * pressed, moved and let go there, dispatched to the view's window as the device delivers it (a seek bar seeks).
     */
    private static void touchAt(Activity activity, String where) {
        int colon = where.lastIndexOf(':');
        String name = where.substring(where.startsWith("#") ? 1 : 0, colon);
        float percent = Float.parseFloat(where.substring(colon + 1));
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View target = null;
        View window = null;
        View modal = null;
        java.util.List<View> windows = windows(activity);
        frames(windows);
        for (int w = windows.size() - 1; w >= 0 && target == null; w--) { // the top window first
            View found = id == 0 ? null : windows.get(w).findViewById(id);
            if (found != null && found.isShown()) {
                target = found;
                window = windows.get(w);
            } else if (modal == null && w > 0 && touchModal(windows.get(w))) {
                modal = windows.get(w);
            }
        }
        if (target != null && modal != null) {
            outsideTap(activity, modal, "touch: " + where);
            return;
        }
        if (target == null) {
            System.out.println("touch: " + where + " (not shown)");
            return;
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() * percent / 100f;
        float y = at[1] + target.getHeight() / 2f;
        String before = target instanceof android.widget.ProgressBar ? ", progress " + ((android.widget.ProgressBar) target).getProgress() : "";
        long now = SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + 50 * i, actions[i], x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        StringBuilder beside = new StringBuilder(); // the texts of its row just after the touch (a time, a length...)
        for (int i = 0; target.getParent() instanceof ViewGroup && i < ((ViewGroup) target.getParent()).getChildCount(); i++) {
            View view = ((ViewGroup) target.getParent()).getChildAt(i);
            beside.append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        }
        System.out.println("touch: " + where + " (" + target.getClass().getSimpleName() + " " + target.getWidth() + " x "
                + target.getHeight() + " px, at " + (int) x + ", " + (int) y + before + (before.isEmpty() ? "" : " -> "
                + ((android.widget.ProgressBar) target).getProgress() + " of " + ((android.widget.ProgressBar) target).getMax())
                + "), beside it:" + beside + (target.isShown() ? "" : " (now hidden)"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * A finger's tap at a point of a window (its own coordinates): down, then up 50 ms later, or for a long press up
     * after the device's long-press time, dispatched to the window as the device delivers touches.
     */
    private static void tap(View window, float x, float y, boolean longPress) {
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        ShadowLooper.idleMainLooper(longPress ? android.view.ViewConfiguration.getLongPressTimeout() + 100 : 50, TimeUnit.MILLISECONDS);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static int toastsShown;

    /** The toasts the app shows, as they show (a device draws them over whatever is in front). */
    private static void printToasts() {
        java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < shown.size(); toastsShown++) {
            android.widget.Toast toast = shown.get(toastsShown);
            String text = org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text");
            java.util.List<String> texts = new java.util.ArrayList<>();
            if (text == null && toast.getView() != null) { // a toast of the app's own view: its texts
                com.music.player.testing.Screens.collectTexts(toast.getView(), texts);
            }
            System.out.println("toast: " + (text != null ? text : String.join(" ", texts)));
        }
    }

    /** The device's back key, pressed and let go on the window that takes key presses, as the device delivers it. */
    private static void backKey(Activity activity) {
        View window = keyWindow(activity);
        System.out.println("back key: " + name(window));
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * The device's Home key (the front screen pauses and stops), then the app again from recents (it restarts and
     * resumes). The app is away 3 s of the device's clock and of its wall clock alike (System.currentTimeMillis, which
     * the app's own code reads): the device's clock goes on in step with real time while it waits.
     */
    private static void homeAndBack(ActivityController<? extends Activity> front) throws InterruptedException {
        System.out.println("home and back: " + front.get().getClass().getName());
        focus(front, false);
        front.pause().stop();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        front.restart().resume();
        focus(front, true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * A keyboard typing the text into the focused text field of the window that takes key presses (the first shown
     * one if none has focus, as a tap on it would give it), then pressing its action key (search, done...).
     */
    private static void type(Activity activity, String text) {
        View window = keyWindow(activity);
        View focused = window.findFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : findField(window);
        System.out.println("type: " + text + (field == null ? " (no text field shown)" : ""));
        if (field == null) {
            return;
        }
        field.requestFocus();
        if (!field.isFocused()) { // a tap gives it no focus (not focusable in touch mode), so no keyboard comes up
            System.out.println("type: the text field takes no focus");
            return;
        }
        EditorInfo editor = new EditorInfo();
        InputConnection input = field.onCreateInputConnection(editor);
        input.commitText(text, 1);
        int action = editor.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_NONE
                || action == EditorInfo.IME_ACTION_UNSPECIFIED) {
            input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            input.performEditorAction(action);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static EditText findField(View view) {
        if (view instanceof EditText && view.isShown() && view.isEnabled()) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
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

    /**
     * The system's overlay settings (Settings.ACTION_MANAGE_OVERLAY_PERMISSION) or the app's notification settings
     * (Settings.ACTION_APP_NOTIFICATION_SETTINGS): they cover the screen that opened them, the user turns the app's
     * switch on and comes back; the screen restarts (with its result if it asked for one).
     */
    private static void allowInSettings(ActivityController<? extends Activity> front, ShadowActivity.IntentForResult forResult, Intent next) {
        focus(front, false);
        front.pause().stop();
        if (android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(next.getAction())) {
            shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
            System.out.println("allowed: notifications (the system's notification settings of the app)");
        } else {
            com.music.player.testing.ShadowDeviceInstrumentation.allowOverlay();
            System.out.println("allowed: draw over other apps (the system's overlay settings)");
        }
        front.restart();
        if (forResult != null) {
            shadowOf(front.get()).receiveResult(next, Activity.RESULT_CANCELED, null);
        }
        front.resume();
        focus(front, true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * The device's gallery (InstalledApps), started for a result by an image pick: it covers the screen, the user taps
     * the first picture it shows (or backs out when the device has none), and the screen has the answer as it comes back.
     */
    private static boolean galleryPick(ActivityController<? extends Activity> front, Intent pick) {
        ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0);
        if (app == null || !com.music.player.testing.InstalledApps.GALLERY.getClassName().equals(app.activityInfo.name)) {
            return false;
        }
        Uri picture = com.music.player.testing.InstalledApps.pickPicture(RuntimeEnvironment.getApplication());
        String name = null;
        try (android.database.Cursor c = picture == null ? null : RuntimeEnvironment.getApplication().getContentResolver()
                .query(picture, new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            name = c != null && c.moveToFirst() ? c.getString(0) : null;
        }
        System.out.println("gallery: " + pick + (picture == null ? ": no picture on the device, back"
                : ": picked " + picture + " (" + name + ")"));
        focus(front, false);
        front.pause().stop();
        front.restart();
        shadowOf(front.get()).receiveResult(pick, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().setData(picture));
        front.resume();
        focus(front, true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return true;
    }

    /** A tap on a link of the shown web page: the engine hands the link's address to the page's client first. */
    private static void tapLink(Activity activity, String url) {
        android.webkit.WebView page = findWebView(activity.getWindow().getDecorView());
        System.out.println("link: " + url + (page == null ? " (no web page shown)" : ""));
        if (page != null && !shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
            // as a device's WebView, the load asks the page's client for the link's request
            shadowOf(page).getWebViewClient().shouldInterceptRequest(page,
                    com.music.player.module.search.MultiSourceSearchFragmentTest.request(url));
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView && view.isShown()) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The app's screens, bottom to top, as the device's task holds them. */
    private final java.util.List<ActivityController<? extends Activity>> task = new java.util.ArrayList<>();

    /** The window manager gives the front window focus (and takes it from the one it covers). */
    private static void focus(ActivityController<? extends Activity> screen, boolean hasFocus) {
        if (screen.get().getWindow().getDecorView().getViewRootImpl() != null) {
            screen.windowFocusChanged(hasFocus);
        }
    }

    /**
     * The system's permission dialog, for whichever of the app's screens asked (the front one or one behind it): the
     * user allows, the device keeps the grant, and the answer goes to that screen as the system hands it back. The dialog
     * pauses the front screen while it shows, which resumes once answered.
     */
    private void allow(Intent request, ShadowActivity.IntentForResult forResult) {
        String[] names = request.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        for (int i = task.size() - 1; i >= 0 && names != null; i--) {
            Activity asking = task.get(i).get();
            ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
            if (asked != null && java.util.Arrays.equals(asked.requestedPermissions, names)
                    && (forResult == null || forResult.requestCode == asked.requestCode)) {
                boolean atFront = i == task.size() - 1 && !asking.isFinishing();
                if (atFront) {
                    focus(task.get(i), false);
                    task.get(i).pause();
                }
                com.music.player.testing.ShadowDeviceInstrumentation.grant(RuntimeEnvironment.getApplication(), names);
                Intent answer = new Intent()
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, asking, "dispatchRequestPermissionsResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer));
                if (atFront) {
                    task.get(i).resume();
                    focus(task.get(i), true);
                }
                System.out.println("allowed: " + String.join(", ", names) + " (" + asking.getClass().getSimpleName() + ")");
                return;
            }
        }
        System.out.println("not answered (no screen asked): " + request);
    }

    /** An implicit intent that resolves to one of the app's own screens goes to that screen, as the system resolves it. */
    private static Intent ownScreen(Intent next) {
        if (next.getComponent() != null) {
            return next;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return info == null || !pkg.equals(info.activityInfo.packageName) ? next
                : new Intent(next).setComponent(new ComponentName(pkg, info.activityInfo.name));
    }

    /**
     * The running screen an intent reaches instead of a new one: a singleTask (or singleInstance) screen anywhere in
     * the task, the top screen for singleTop or FLAG_ACTIVITY_SINGLE_TOP, or one under FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP.
     */
    private ActivityController<? extends Activity> runningScreen(Intent next) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean singleTop = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean anywhere = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || singleTop && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = task.size() - 1; i >= 0; i--) {
            Activity screen = task.get(i).get();
            if (!screen.isFinishing() && screen.getClass().getName().equals(next.getComponent().getClassName())
                    && (anywhere || singleTop && i == task.size() - 1)) {
                return task.get(i);
            }
        }
        return null;
    }

    /** The screens above the running one finish, and it gets the intent (onNewIntent) and comes to the front. */
    private ActivityController<? extends Activity> bringToFront(ActivityController<? extends Activity> running, Intent next) {
        System.out.println("new intent: " + next);
        ActivityController<? extends Activity> top = task.get(task.size() - 1);
        if (top == running) {
            focus(running, false);
            running.pause().newIntent(next).resume();
        } else {
            focus(top, false);
            top.pause();
            running.restart().newIntent(next).resume();
            top.stop();
            while (task.get(task.size() - 1) != running) {
                ActivityController<? extends Activity> above = task.remove(task.size() - 1);
                above.get().finish();
                above.destroy();
            }
        }
        focus(running, true);
        return running;
    }

    /** A front screen that finished itself goes; the one under it resumes, as the task shows it. */
    private ActivityController<? extends Activity> dropFinished() {
        for (int i = task.size() - 2; i >= 0; i--) {
            if (task.get(i).get().isFinishing()) { // a screen that started the next and finished (a trampoline)
                task.remove(i).destroy();
            }
        }
        while (task.size() > 1 && task.get(task.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> done = task.remove(task.size() - 1);
            done.pause().stop().destroy();
            ActivityController<? extends Activity> under = task.get(task.size() - 1);
            under.restart().resume();
            focus(under, true);
            System.out.println("back to: " + under.get().getClass().getName());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        return task.get(task.size() - 1);
    }

    /**
     * The view of that id (id != 0) or showing that text; with onScreen, only a copy the window shows (laid out and
     * within it: not a ViewPager's page beside the shown one, nor a row below the fold), else the first copy shown.
     */
    private static View findTarget(View view, int id, String text, boolean onScreen) {
        if (view.isShown() && (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) view).getText()))
                && (!onScreen || view.isLaidOut() && view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findTarget(((ViewGroup) view).getChildAt(i), id, text, onScreen);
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
