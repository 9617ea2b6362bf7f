/*
 * Decides whether an incoming push may be shown, then lets a subclass build and post its
 * notification. process() runs the checks in a fixed order: duplicate campaignId, arrival report,
 * notification permission, the user's push setting, the daily show cap, then an optional subclass
 * filter. Any failed check reports a filter reason and stops. Only when the abstract handle()
 * returns true are the show report sent and the shared counters in "push_preference" updated.
 * Subclasses build with createNotificationBuilder, getContentIntent and getDeleteIntent, then call
 * loadAndShow, which loads bitmaps on an io thread and posts on the main thread.
 */
package com.music.player.feature.fcm.processor

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.AppPrefs
import app.core.CalendarUtils
import app.core.ConfigManager
import app.core.DimensionUtils
import app.core.GlideProvider
import app.core.PendingIntentFactory
import app.core.PermissionHelper
import app.core.PrefsHelper
import app.core.PushDeduplicator
import app.core.PushPayload
import app.core.SchemeUtils
import app.core.TraceHelper
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.fcm.PushLogger
import com.music.player.feature.fcm.model.BaseNotificationData
import com.music.player.feature.fcm.parser.PushEntityParseService
import com.music.player.main.RedirectActivity
import com.music.player.module.base.util.`NotificationChannelHelper$Channel`
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider
import java.util.Random
import music.download.free.muiscplayer.offline.mp3player.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the context and payload that every step reads; subclasses supply handle() and may override
 * the filter, fallback image, default icon and show report hooks.
 */
abstract class PushProcessor(
    private val ctx: Context,
    private val payloadData: PushPayload
) {

    /** Builds and posts the notification of this push; false when nothing was shown. */
    abstract fun handle(): Boolean

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getPreferences()
     * below; the lazy delegate opens the file with the application context on first use.
     */
    @get:JvmName("lazyPreferences")
    private val preferences: SharedPreferences by lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(), "push_preference")
    }

    /**
     * Returns a filter reason only when the last show was today and today's count has reached the
     * remote limit. For example, with a limit of 3 and a stored count of 3 from today, it returns
     * "total_times_limited". A count left over from an earlier day is ignored, because isToday
     * fails.
     */
    private fun checkShowLimit(): String? {
        val lastShowTime = preferences.getLong(LAST_SHOW_TIME_KEY, 0L)
        val todayTotalShowCount = preferences.getLong(TODAY_TOTAL_SHOW_COUNT_KEY, 0L)
        if (CalendarUtils.isToday(lastShowTime) &&
            todayTotalShowCount >= ConfigManager.getInstance().getLong("remote_config_total_show_count_limit")
        ) {
            return "total_times_limited"
        }
        return null
    }

    /**
     * Uses isInteractive from API 20 (KITKAT_WATCH) and the older isScreenOn below it.
     */
    private fun isScreenInteractive(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive
        } else {
            return powerManager.isScreenOn
        }
    }

    /**
     * A non-blank result blocks the push and is reported as its filter reason; it is consulted
     * only after the daily cap passes.
     */
    open fun getCustomFilterType(): String? = null

    /**
     * Glide model used for the large icon when the icon URL is blank; when this is null, an empty
     * string is loaded instead.
     */
    open fun getFallbackImage(): Any? = null

    /**
     * Resource decoded as the large icon when the Glide load throws.
     */
    @DrawableRes
    open fun getDefaultIconRes(): Int = -1

    /**
     * Sends nothing when campaignId is null or blank.
     */
    open fun reportShow() {
        val campaignId = payloadData.campaignId
        if (campaignId.isNullOrBlank()) {
            return
        }
        val extraData = payloadData.extraData
        PushLogger.report("show", campaignId, extraData?.intent, extraData?.action)
    }

    /**
     * The given extras bundle is modified in place. The action is forwarded only when it is
     * non-blank and SchemeUtils supports it; otherwise app_start_pos marks a plain start from a
     * notification. The class of data.intent is always replaced with RedirectActivity. A random
     * request code keeps each one-shot PendingIntent separate from earlier ones.
     */
    fun getContentIntent(data: BaseNotificationData, extras: Bundle? = null): PendingIntent? {
        val intentExtras = extras ?: Bundle()
        intentExtras.putString("key_source_id", getPayload().campaignId)
        if (data.action.isNullOrBlank() || !SchemeUtils.isSupported(data.action)) {
            intentExtras.putString("app_start_pos", "notification_push")
        } else {
            intentExtras.putString("action", data.action)
        }
        intentExtras.putString("key_source", data.positionSource)

        return PendingIntentFactory.getActivity(
            ctx,
            Random().nextInt(),
            (data.intent ?: Intent()).apply {
                setClass(getContext(), RedirectActivity::class.java)
                putExtras(intentExtras)
            },
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    /**
     * Broadcast sent when the notification is dismissed, tagged "deleted_notification" with the
     * campaignId; it uses a random request code for the same reason as the content intent.
     */
    fun getDeleteIntent(action: String, intent: Intent? = null, extras: Bundle? = null): PendingIntent? {
        return PendingIntentFactory.getBroadcast(
            ctx,
            Random().nextInt(),
            PushEntityParseService.createIntent(ctx, "deleted_notification", intent, action, payloadData.campaignId, extras),
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    /**
     * On API 31+ the style is forced to small_cover, so the middle-cover layout is never chosen
     * there.
     */
    private fun resolveDisplayStyle(displayStyle: String?): String? {
        // Android S则默认使用small cover的展示
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "small_cover" else displayStyle
    }


    /**
     * The Glide get() calls block, so the work runs on Schedulers.io(). The notification is still
     * posted on error, with whatever the builder received before the failure.
     */
    open fun loadAndShow(
        context: Context,
        builder: NotificationCompat.Builder,
        displayStyle: String,
        iconUrl: String?,
        coverUrl: String?,
        title: String,
        body: String
    ) {
        Observable.fromCallable {
            // 如果没有icon，则在S版本使用大图作为icon
            val realIconUrl = transformIcon(iconUrl) {
                // Example: a blank iconUrl on API 31+ with displayStyle "middle_cover" uses
                // coverUrl as the icon; with "small_cover" the URL stays blank, and loadLargeIcon
                // uses the fallback image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SMALL_COVER != displayStyle) coverUrl else it
            }

            buildContent(builder, context, displayStyle, realIconUrl, coverUrl, title, body)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                builder.showNotification(context)
            }, {
                AppLog.reportCaught(RuntimeException("Load images occurred error", it))
                builder.showNotification(context)
            })
    }

    /**
     * The transform is called only for a null or blank iconUrl; a real URL passes through
     * unchanged.
     */
    private fun transformIcon(iconUrl: String?, realIconUrlTransform: (String?) -> (String?)): String? {
        return if (iconUrl.isNullOrBlank()) realIconUrlTransform(iconUrl) else iconUrl
    }

    /**
     * The middle-cover path replaces the collapsed view and sets no large icon. Every other case
     * sets a large icon and adds the expanded cover view only when a cover URL exists.
     */
    private fun buildContent(builder: NotificationCompat.Builder, context: Context, displayStyle: String?, realIconUrl: String?, coverUrl: String?, title: String, content: String): NotificationCompat.Builder {
        if (MIDDLE_COVER == resolveDisplayStyle(displayStyle) && !coverUrl.isNullOrBlank()) {
            loadCustomContentView(context, builder, coverUrl, title, content)
        } else {
            loadLargeIcon(context, builder, realIconUrl)
            if (!coverUrl.isNullOrBlank()) {
                loadBigContentView(context, builder, coverUrl, title)
            }
        }
        return builder
    }

    private fun loadLargeIcon(context: Context, builder: NotificationCompat.Builder, coverUrl: String?) {
        // Requests a square 48dp bitmap.
        val size = DimensionUtils.dp2px(48)
        var bitmap: Bitmap?
        try {
            bitmap =
                GlideProvider.with(context).asBitmap()
                    .load(if (coverUrl.isNullOrBlank()) getFallbackImage() ?: "" else coverUrl)
                    .submit(size, size).get()
        } catch (e: Exception) {
            e.printStackTrace()
            // A null result from this decode leaves the large icon unset.
            bitmap = BitmapFactory.decodeResource(context.resources, getDefaultIconRes())
        }
        if (null != bitmap) {
            builder.setLargeIcon(bitmap)
        }
    }

    private fun loadBigContentView(context: Context, builder: NotificationCompat.Builder, coverUrl: String, title: String) {
        // Expanded layout with the title and a 600x300 cover; if the load fails, the layout is
        // still attached without the image.
        val notificationLayout = RemoteViews(context.packageName, R.layout.n7)
        notificationLayout.setTextViewText(androidx.media.R.id.title, title)

        var bitmap: Bitmap? = null
        try {
            bitmap =
                GlideProvider.with(context).asBitmap().load(coverUrl).submit(600, 300).get()
        } catch (e: Exception) {
            AppLog.reportCaughtWithMessage(
                "Occurred in loadBigContentView", RuntimeException(e)
            )
        }
        if (null != bitmap) {
            notificationLayout.setImageViewBitmap(R.id.i0, bitmap)
        }
        builder.setCustomBigContentView(notificationLayout)
    }

    private fun loadCustomContentView(context: Context, builder: NotificationCompat.Builder, coverUrl: String, title: String, content: String) {
        // Collapsed layout with the title, the body, a formatted date string, and a tinted image
        // through setColorFilter; the cover is requested at 164x92dp.
        val notificationLayout = RemoteViews(context.packageName, R.layout.n8)
        notificationLayout.setTextViewText(R.id.aex, title)
        notificationLayout.setTextViewText(R.id.aem, content)
        notificationLayout.setTextViewText(R.id.adk, context.getString(R.string.wp, CalendarUtils.getDateString()))
        notificationLayout.setInt(
            R.id.t2,
            "setColorFilter",
            ContextCompat.getColor(context, com.android.crashx.R.color.night_main_primary)
        )

        var bitmap: Bitmap? = null
        try {
            bitmap =
                GlideProvider.with(context)
                    .asBitmap()
                    .load(coverUrl)
                    .submit(DimensionUtils.dp2px(164), DimensionUtils.dp2px(92))
                    .get()
        } catch (e: Exception) {
            AppLog.reportCaughtWithMessage(
                "Occurred in loadBigContentView", RuntimeException(e)
            )
        }
        if (null != bitmap) {
            notificationLayout.setImageViewBitmap(R.id.sh, bitmap)
        }
        builder.setCustomContentView(notificationLayout)
    }


    /**
     * Every push builder uses the FCM_PUSH_DEFAULT channel, cancels on tap and shows its full
     * content on the lock screen.
     */
    fun createNotificationBuilder(context: Context): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, `NotificationChannelHelper$Channel`.FCM_PUSH_DEFAULT.getChannelId(context)).apply {
            setSmallIcon(R.mipmap.e)
            setColor(ContextCompat.getColor(context, com.android.crashx.R.color.night_main_primary))
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
    }

    /**
     * The duplicate check runs before the arrival report, so a repeated campaign is not counted as
     * arrived. The arrival report runs before the permission and setting checks, so it still
     * counts pushes that are never shown.
     */
    open fun process() {
        if (!PushDeduplicator.getInstance(ctx).isUnique(payloadData.campaignId)) {
            AppLog.logInfo(SOURCE, "the campaignId maybe duplicate: ${payloadData.campaignId}")
            PushLogger.reportFilter("filter", payloadData.campaignId, payloadData.extraData?.intent, payloadData.extraData?.action, "duplicate")
            return
        }

        if (payloadData.shouldReportArrive) {
            reportArrive(ctx)
        }

        if (!PermissionHelper.areNotificationsEnabled2()) {
            PushLogger.reportFilter("filter", payloadData.campaignId, payloadData.extraData?.intent, payloadData.extraData?.action, "push_permission_denied")
            return
        }

        if (!AppPrefs.isPushNotificationsEnabled()) {
            PushLogger.reportFilter("filter", payloadData.campaignId, payloadData.extraData?.intent, payloadData.extraData?.action, "push_setting_disabled")
            return
        }

        // The daily cap takes priority: the subclass filter runs only when the cap returns null or
        // blank.
        var type = checkShowLimit()
        if (type.isNullOrBlank()) {
            type = getCustomFilterType()
        }
        if (!type.isNullOrBlank()) {
            AppLog.logInfo(SOURCE, "filter notification type : $type")
            PushLogger.reportFilter("filter", payloadData.campaignId, payloadData.extraData?.intent, payloadData.extraData?.action, type)
            return
        }

        // Show stats and the daily count only change when handle returns true.
        if (handle()) {
            reportShow()
            updateShowStats()
        }
    }

    /**
     * Example: last show yesterday with count 5 stores 1; last show today with count 2 stores 3.
     * commit = false writes asynchronously through apply.
     */
    private fun updateShowStats() {
        val lastShowTime = preferences.getLong(LAST_SHOW_TIME_KEY, 0L)
        val todayCount = preferences.getLong(TODAY_TOTAL_SHOW_COUNT_KEY, 0L)
        preferences.edit(commit = false) {
            putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis()) // 最近一次展示的时间戳
            putLong(TODAY_TOTAL_SHOW_COUNT_KEY, if (CalendarUtils.isToday(lastShowTime)) todayCount + 1 else 1)
        }
    }

    /**
     * Skipped for a blank campaignId. A screen that is off wins over background, so an app in the
     * background with the screen off reports "screen_off".
     */
    private fun reportArrive(ctx: Context) {
        val campaignId = payloadData.campaignId
        if (campaignId.isNullOrBlank()) {
            return
        }
        val type = when {
            !isScreenInteractive(ctx) -> "screen_off"
            ActivityTracker2.isInBackground() -> "background"
            else -> "foreground"
        }
        val push = payloadData.extraData
        PushLogger.reportArrive("arrive", campaignId, push?.intent, push?.action, type)
    }

    /**
     * Raises the launcher badge before posting, so each posted notification adds one to the badge
     * count.
     */
    fun NotificationCompat.Builder.showNotification(context: Context) {
        TraceHelper.beginSection("FcmService.showNotification")
        ShortcutBadgerProvider.instance.increaseBadge()
        NotificationManagerCompat.from(context).notify(getNotificationId(), build())
    }

    private fun getNotificationId(): Int {
        // The current time in millis is truncated to Int before masking.
        return getNotificationId(System.currentTimeMillis().toInt())
    }

    /**
     * The mask keeps the low 12 bits, 0 to 4095, whatever the sign, so ids fall in 100081 to
     * 104176. Example: 0x12345 masks to 0x345 = 837, giving 100918.
     */
    private fun getNotificationId(rawId: Int): Int {
        // four-digit precision is enough
        return (rawId and 0xfff) + 100081
    }

    companion object {
        const val SOURCE = "PushProcessor"

        const val LAST_SHOW_TIME_KEY = "last_show_time"
        const val TODAY_TOTAL_SHOW_COUNT_KEY = "today_total_show_count"

        const val MIDDLE_COVER = "middle_cover"
        const val SMALL_COVER = "small_cover"
    }

    fun getContext() = ctx

    /**
     * Gives subclasses the same lazily opened push_preference file that holds the show counters.
     */
    protected fun getPreferences(): SharedPreferences = preferences

    fun getPayload() = payloadData
}
