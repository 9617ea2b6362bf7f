/*
 * Builds ordered lists of apps that can receive a share, and opens share sheets or sends files
 * straight to a chosen app. Each list call first runs refreshShareTargets. It queries the package
 * manager for ACTION_SEND activities of one MIME type, filters them in queryFilteredActivities,
 * moves listed packages to the front and stores the result in two static fields. Public getters
 * then read that static cache, and buildShareTargets also orders it by the saved share history and
 * writes the new order back. Calls must refresh before reading, since the cache holds only the
 * last MIME type queried.
 */
package com.music.player.feature.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;
import com.music.player.provider.GenericFileProvider;
import com.alvatix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.NotNull;

import app.core.AppContext;
import app.core.AppLog;
import app.core.BottomSheetHelper;
import app.core.EventReporter2;
import app.core.SearchHistory;
import app.core.ShareListener;
import app.core.ShareTarget;

public class ShareUtils {
    public static final String[] PRIORITY_PACKAGES = new String[]{
            "com.whatsapp",
            "com.android.bluetooth",
            "com.mediatek.bluetooth",
            "com.lenovo.anyshare",
            "com.lenovo.anyshare.gps",
            "com.sec.android.app.FileShareClient",
            "com.sec.android.app.FileTransferClient",
            "com.samsung.android.app.FileShareClient",
            "com.dewmobile.kuaiya",
            "com.dewmobile.kuaiya.play",
            "cn.andouya",
            "com.estrongs.android.pop",
            "com.google.android.apps.docs",
            "cn.xender",
            "com.cshare",
            "com.cshare.free",
            "com.dropbox.android",
            "com.forshared",
            "com.flyingottersoftware.mega",
            "nz.mega.android",
            "com.mediafire.android"};

    /**
     * Dropped only from non-text queries; see queryFilteredActivities.
     */
    public static final String[] BLOCKED_PACKAGES = new String[]{"com.roku.remote"};

    /**
     * Rebuilt on every refresh. The text and all-type getters put it at index 0; getShareTargets
     * does not add it.
     */
    private static ShareTarget pinnedTarget;
    /**
     * Holds the last refreshed list and is replaced wholesale by refreshShareTargets.
     * getCachedTargets hands out this same list object.
     */
    private static List<ShareTarget> shareTargets;

    /**
     * Picks the query by exact MIME string. The three file types get file-priority ordering, and
     * anything else, text/plain included, goes to the text query with messaging-priority ordering.
     * Every branch passes false as the last flag, so this app's own activities are left out.
     */
    private static void refreshShareTargets(Context context, String mimeType) {
        pinnedTarget = new ShareTarget(R.drawable.nc, R.string.eh);
        List<ResolveInfo> infos;
        if ("video/*".equals(mimeType)) {
            infos = getVideoShareTargets(context, false);
            infos = prioritizePackages(infos);
        } else if ("audio/*".equals(mimeType)) {
            infos = getAudioShareTargets(context, false);
            infos = prioritizePackages(infos);
        } else if ("*/*".equals(mimeType)) {
            infos = getAllTypeShareTargets(context, false);
            infos = prioritizePackages(infos);
        } else {
            infos = getSocialTargets(context);
        }
        shareTargets = toShareTargets(infos);
    }


    /**
     * Sends fileUri straight to one named activity rather than through a chooser. NEW_TASK is
     * needed because context may not be an Activity. Any exception, such as the target activity no
     * longer existing, is caught, shown as a toast and reported with value 0 for audio and 1 for
     * video.
     */
    private static void performShare(
            Context context,
            Uri fileUri,
            Uri multipleUri,
            String path,
            boolean isAudio,
            String packageName,
            String activityName) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setPackage(packageName);
            sendIntent.setClassName(packageName, activityName);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Attach files
            if (isAudio) {
                GenericFileProvider.createSendMultipleIntent(sendIntent, context, fileUri, multipleUri, Intent.EXTRA_STREAM, "*/*");
            } else {
                GenericFileProvider.createSendIntent(sendIntent, context, fileUri, Intent.EXTRA_STREAM, "video/*");
            }
            // The share text leads with the path passed in.
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, path, isAudio));

            // Launch
            context.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.showMessageRes(R.string.a3i);
            EventReporter2.reportEvent(EventReporter2.CATEGORY, "performShare", packageName + " | " + activityName, isAudio ? 0L : 1L, fileUri.toString());
            AppLog.reportCaught(new IllegalStateException("performShare fail packageName" + packageName + ",activityName" + activityName, e));
        }
    }


    /**
     * Keeps an activity only if it has a label resource, an icon resource and a package name.
     * Label and icon are each looked up on the activity first, then on the resolve info, then on
     * the application.
     */
    private static List<ResolveInfo> queryFilteredActivities(
            Context context,
            Intent intent,
            boolean removeCapacityOfString,
            boolean blockApps) {
        List<ResolveInfo> toUseActivities = new ArrayList<>();
        if (context == null || context.getPackageManager() == null) {
            return toUseActivities;
        }

        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // A mutable copy, since Arrays.asList is fixed-size and the remove below would throw on
        // it. The static array stays unchanged.
        List<String> blockedPackages = new ArrayList<>(Arrays.asList(BLOCKED_PACKAGES));

        for (ResolveInfo info : list) {
            if (info == null ||
                    info.activityInfo == null ||
                    info.activityInfo.applicationInfo == null) {
                continue;
            }

            int label = 0;
            if (info.activityInfo.labelRes != 0) {
                label = info.activityInfo.labelRes;
            } else if (info.labelRes != 0) {
                label = info.labelRes;
            } else if (info.activityInfo.applicationInfo.labelRes != 0) {
                label = info.activityInfo.applicationInfo.labelRes;
            }

            if (label == 0) {
                continue;
            }

            int icon = 0;
            if (info.activityInfo.icon != 0) {
                icon = info.activityInfo.icon;
            } else if (info.icon != 0) {
                icon = info.icon;
            } else if (info.activityInfo.applicationInfo.icon != 0) {
                icon = info.activityInfo.applicationInfo.icon;
            }

            if (icon == 0) {
                continue;
            }

            if (TextUtils.isEmpty(info.activityInfo.packageName)) {
                continue;
            }

            // The copy shrinks on each match, so only the first activity of a blocked package is
            // dropped. For example, a blocked package with two send activities keeps its second
            // one.
            if (removeCapacityOfString &&
                    !blockedPackages.isEmpty() &&
                    blockedPackages.contains(info.activityInfo.packageName)) {

                blockedPackages.remove(info.activityInfo.packageName);
                continue;
            }

            // Skip this app unless allowed, and Drive's copy-to-clipboard activity
            if ((!blockApps && info.activityInfo.packageName.equals(context.getPackageName()))
                    || (info.activityInfo.packageName.equals("com.google.android.apps.docs")
                    && info.activityInfo.name.equals("com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity"))) {
                continue;
            }

            toUseActivities.add(info);
        }

        return toUseActivities;
    }

    /**
     * Wraps each usable ResolveInfo in a ShareTarget. Null entries, or ones missing activity or
     * application info, are skipped, and null or empty input gives a new empty list.
     */
    private static List<ShareTarget> toShareTargets(List<ResolveInfo> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<ShareTarget> shareTargetEs = new ArrayList<>();
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo == null) {
                continue;
            }
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null || activityInfo.applicationInfo == null) {
                continue;
            }
            shareTargetEs.add(new ShareTarget(0, 0, resolveInfo));
        }
        return shareTargetEs;
    }

    /**
     * Does nothing when context or fileUri is null. This single-file path passes no second stream.
     */
    public static void shareFile(
            Context context,
            Uri fileUri,
            String path,
            boolean isAudio,
            String packageName,
            String activityName) {
        if (fileUri == null || context == null) {
            return;
        }

        performShare(context, fileUri, null, path, isAudio, packageName, activityName);
    }

    /**
     * Orders targets by the saved share history. Packages already in history keep their saved
     * order, new ones are appended, and history entries with no current target drop out of the
     * saved list. Only one target per package survives, the last one in the refreshed list,
     * because the map is keyed on package name.
     */
    public static List<ShareTarget> buildShareTargets(Context context, boolean textMode, String mimeType) {
        refreshShareTargets(context, mimeType);
        List<ShareTarget> result = getCachedTargets();

        List<String> historyPackages = SearchHistory.getShareHistory();
        HashMap<String, ShareTarget> map = new HashMap<>();
        ShareTarget alvatix = null;

        for (ShareTarget card : result) {
            String pkg = card.getPackageName();
            if (TextUtils.isEmpty(pkg)) continue;

            if ("com.alvatix.premium".equals(pkg)) {
                alvatix = card;
            }
            // Appends unseen packages to the history. For example, history [a, b] with targets b
            // and c gives the order [b, c] and saves history [b, c].
            if (!historyPackages.contains(pkg)) {
                historyPackages.add(pkg);
            }
            map.put(pkg, card);
        }

        List<ShareTarget> ordered = new ArrayList<>();
        List<String> finalPkgs = new ArrayList<>();

        for (String pkg : historyPackages) {
            ShareTarget c = map.get(pkg);
            if (c != null) {
                ordered.add(c);
                finalPkgs.add(pkg);
            }
        }

        // In text mode the special-cased package is kept at index 4 or lower. At index 7 it moves
        // to 4 and entries 4 to 6 shift down one; at index 4 or less it stays put. In other modes
        // it is removed from both the list and the saved history.
        if (alvatix != null) {
            if (textMode) {
                if (ordered.indexOf(alvatix) > 4) {
                    ordered.remove(alvatix);
                    ordered.add(4, alvatix);
                    finalPkgs.remove("com.alvatix.premium");
                    finalPkgs.add(4, "com.alvatix.premium");
                }
            } else {
                ordered.remove(alvatix);
                finalPkgs.remove("com.alvatix.premium");
            }
        }

        // Saves only the packages that were shown, in shown order.
        SearchHistory.setShareHistory(finalPkgs);
        return ordered;
    }

    public static List<ResolveInfo> getAudioShareTargets(Context context, boolean allowFiltering) {
        return queryShareTargets(context, "audio/*", allowFiltering);
    }

    /**
     * Adds the pinned entry to the cached list itself, so the cache holds it until the next
     * refresh.
     */
    public static List<ShareTarget> getAllShareTargets(Context context) {
        refreshShareTargets(context, "*/*");
        List<ShareTarget> result = getCachedTargets();

        if (pinnedTarget != null) {
            result.add(0, pinnedTarget);
        }
        return result;
    }

    public static List<ResolveInfo> getAllTypeShareTargets(Context context, boolean allowFiltering) {
        return queryShareTargets(context, "*/*", allowFiltering);
    }

    /**
     * When non-empty, returns the static list itself, not a copy, so callers that add to it change
     * the cache. Otherwise returns a fresh empty list.
     */
    public static List<ShareTarget> getCachedTargets() {
        if (shareTargets == null || shareTargets.isEmpty()) {
            return new ArrayList<>();
        } else {
            return shareTargets;
        }
    }

    /**
     * Returns history-ordered text targets with the pinned entry first, by the same steps as
     * getTextShareTargets.
     */
    public static List<ShareTarget> getPreferredTextTargets(Context context) {
        List<ShareTarget> result = buildShareTargets(context, true, "text/plain");
        if (pinnedTarget != null) {
            result.add(0, pinnedTarget);
        }
        return result;
    }

    public static List<ShareTarget> getShareTargets(Context context, String mimeType) {
        return buildShareTargets(context, false, mimeType);
    }

    /**
     * Puts text targets of listed packages first, in TEXT_PRIORITY_PACKAGES order, and the rest
     * after in query order. Each match is removed from infos, so it is added only once.
     * activityInfo is non-null here because the filter drops entries without it.
     */
    private static List<ResolveInfo> getSocialTargets(Context context) {
        List<ResolveInfo> infos = getTextQueryTargets(context, false);
        List<ResolveInfo> to = new ArrayList<>();

        for (String pkg : TEXT_PRIORITY_PACKAGES) {
            Iterator<ResolveInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                if (info.activityInfo.packageName.equals(pkg)) {
                    to.add(info);
                    iterator.remove();
                }
            }
        }

        to.addAll(infos);
        return to;
    }

    public static List<ShareTarget> getTextShareTargets(Context context) {
        List<ShareTarget> result = buildShareTargets(context, true, "text/plain");
        if (pinnedTarget != null) {
            result.add(0, pinnedTarget);
        }
        return result;
    }

    public static List<ResolveInfo> getTextQueryTargets(Context context, boolean allowFiltering) {
        return queryShareTargets(context, "text/plain", allowFiltering);
    }

    public static List<ResolveInfo> getVideoShareTargets(Context context, boolean allowFiltering) {
        return queryShareTargets(context, "video/*", allowFiltering);
    }

    /**
     * Builds the given extra (the file path, from performShare), then a space, then R.string.a3n
     * formatted with R.string.lr plus fixed trailing text.
     */
    @NotNull
    private static String buildShareText(Context context, String extra, boolean isText) {
        return extra + " " + context.getString(R.string.a3n, context.getString(R.string.lr)
                + " https://play.google.com/store/apps/details?id=music.download.free.muiscplayer.offline.mp3player ");
    }

    public static void showMediaShare(Context context, MediaWrapper mediaWrapper, String url) {
        showMediaShareDialog(context, mediaWrapper, url, null);
    }

    /**
     * Arguments pass by position, so title and desc land in the dialog's shareUrl and contentId
     * parameters.
     */
    public static void showLinkShare(Context context, String url, String title, String desc, String configVideo, String configAudio, String imageUrl) {
        showLinkShareDialog(context, url, title, desc, configVideo, configAudio, imageUrl, null);
    }

    /**
     * Copies text to the clipboard under the label shareMessage, then shows a confirmation toast.
     * It uses the application context, so it needs no Activity.
     */
    public static void copyText(@NonNull String text) {
        ClipboardManager clipboardManager = (ClipboardManager)
                MusicPlayerApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        String[] mimeTypes = {"text/plain"};
        ClipData.Item item = new ClipData.Item(text);
        ClipData clipData = new ClipData("shareMessage", mimeTypes, item);
        clipboardManager.setPrimaryClip(clipData);

        ToastUtil.showMessage(MusicPlayerApplication.getContext().getString(R.string.a93));
    }

    /**
     * Passes shareUrl and contentId into the configVideo and configAudio positions. The dialog's
     * shareUrl and contentId get null, and the image URL is empty.
     */
    public static void showSimpleLinkShare(Context context, String videoUrl, String shareUrl, String contentId, ShareListener listener) {
        showLinkShareDialog(context, videoUrl, null, null, shareUrl, contentId, "", listener);
    }

    /**
     * Returns without a dialog when context or media is null. The host Activity is found from
     * context, falling back to the current Activity. The fragment is shown as a bottom sheet
     * tagged share_popup, and the listener is attached only when given.
     */
    public static void showMediaShareDialog(Context context, MediaWrapper mediaWrapper, String source, ShareListener listener) {
        if (context == null || mediaWrapper == null) {
            return;
        }

        Activity activity = SharePositionHelper.findActivity(context);
        if (activity == null) {
            activity = AppContext.getCurrentActivity();
        }

        ShareFragment fragment = ShareMediaFragment.Companion.create(mediaWrapper, source);
        if (listener != null) {
            fragment.setListener(listener);
        }

        BottomSheetHelper.show(activity, fragment, "share_popup");
    }

    /**
     * Finds the host Activity the same way as showMediaShareDialog and uses the same sheet tag.
     */
    public static void showLinkShareDialog(Context context, String videoUrl, String shareUrl, String contentId, String configVideo, String configAudio, String imageUrl, ShareListener listener) {
        Activity activity = SharePositionHelper.findActivity(context);
        if (activity == null) {
            activity = AppContext.getCurrentActivity();
        }

        ShareFragment fragment = ShareLinkFragment.Companion.create(videoUrl, shareUrl, contentId, configVideo, configAudio, imageUrl);
        if (listener != null) {
            fragment.setListener(listener);
        }

        BottomSheetHelper.show(activity, fragment, "share_popup");
    }

    /**
     * Sets the front order for text shares in getSocialTargets. The last entry is the package that
     * buildShareTargets moves or removes.
     */
    public static final String[] TEXT_PRIORITY_PACKAGES = new String[]{
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.twitter.android",
            "com.android.mms",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.sec.android.app.memo",
            "com.samsung.android.app.memo",
            "com.sec.chaton",
            "com.google.android.gm",
            "com.android.email",
            "com.bsb.hike",
            "com.google.android.apps.plus",
            "com.google.android.talk",
            "com.tencent.mm",
            "org.telegram.messenger",
            "com.evernote",
            "com.tencent.mobileqq",
            "com.tencent.qqlite",
            "com.sina.weibo",
            "com.tumblr",
            "com.google.android.apps.messaging",
            "com.bbm",
            "com.alvatix.premium"};

    /**
     * Reorders by PRIORITY_PACKAGES and removes the matched entries from input, so the caller's
     * list is changed. Several activities of one package move together, in query order.
     */
    private static List<ResolveInfo> prioritizePackages(List<ResolveInfo> input) {
        List<ResolveInfo> to = new ArrayList<>();

        for (String pkg : PRIORITY_PACKAGES) {
            Iterator<ResolveInfo> iterator = input.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();

                if (info.activityInfo.packageName.equals(pkg)) {
                    to.add(info);
                    iterator.remove();
                }
            }
        }

        to.addAll(input);
        return to;
    }

    /**
     * mimeType must be non-null. The blocked list applies to every type except text/plain. When
     * the last flag is false, this app's own activities are dropped.
     */
    public static List<ResolveInfo> queryShareTargets(Context context, String mimeType, boolean allowDuplicates) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        return queryFilteredActivities(
                context,
                intent,
                !mimeType.equals("text/plain"),
                allowDuplicates
        );
    }
}
