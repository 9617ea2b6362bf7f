/*
 * Turns push-notification clicks and dismissals into actions and analytics reports. createIntent
 * packs the target Intent as a URI_INTENT_SCHEME string, together with a scheme action, campaign
 * id, optional extra bundle and two timestamps, into an intent aimed at this service.
 * onStartCommand stores the intent's content source in the contentSource field and then routes by
 * action. A click goes to handleRedirectPush, which opens an in-app scheme or the parsed target
 * intent, and a dismissal goes to handleDeletedPush, which only reports. contentSource must be set
 * before either handler runs, because their reportArrive calls read it.
 */
package com.music.player.feature.fcm.parser;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.music.player.base.componnent.DyService;
import com.music.player.feature.fcm.PushLogger;
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider;

import app.core.IntentBundleCodec;
import app.core.AppLog;
import app.core.IntentGuard;
import app.core.SchemeUtils;
import app.core.DeepLinkRequest;

public class PushEntityParseService extends DyService {

  /** 推送内容来源 */
  private String contentSource;

  /**
   * Both timestamps are taken when the intent is built, not when the notification is shown or
   * tapped. A null extraData is simply left out, so the handlers later read null from
   * getBundleExtra and create their own Bundle.
   */
  public static Intent createIntent(
      Context context,
      String action,
      Intent data,
      String schemeAction,
      String campaignId,
      Bundle extraData) {
    Intent serviceIntent = new Intent(context, PushEntityParseService.class);
    serviceIntent.setAction(action);
    serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    serviceIntent.putExtra("show_time", System.currentTimeMillis());
    // The handlers decode this string with Intent.parseUri using the same URI_INTENT_SCHEME flag,
    // so both sides must agree on that flag.
    serviceIntent.putExtra("intent", IntentBundleCodec.toUriWithBundle(data, Intent.URI_INTENT_SCHEME));
    serviceIntent.putExtra("scheme_action", schemeAction);
    if (extraData != null) {
      serviceIntent.putExtra("extra_data", extraData);
    }
    serviceIntent.putExtra("campaignId", campaignId);
    serviceIntent.putExtra("extra_notify_create_time", System.currentTimeMillis());
    return serviceIntent;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent == null) {
      return Service.START_NOT_STICKY;
    }
    new StringBuilder("Got push action, ").append(intent.toString());

    // The field is overwritten on every start command, so a handler reports the source of the
    // intent currently being processed.
    contentSource = intent.getStringExtra("content_source");

    // Any other action, and a null intent above, is ignored, and the service is still not
    // restarted after being killed.
    if ("redirect_fcm".equals(intent.getAction())) {
      {
        handleRedirectPush(
            intent.getStringExtra("intent"),
            intent.getStringExtra("scheme_action"),
            intent.getStringExtra("campaignId"),
            intent.getBundleExtra("extra_data"));
        ShortcutBadgerProvider.Companion.getInstance().onNotifyCreated(intent);
      }
    } else if ("deleted_notification".equals(intent.getAction())) { // 处理删除通知的数据
      {
        handleDeletedPush(
            intent.getStringExtra("intent"),
            intent.getStringExtra("scheme_action"),
            intent.getStringExtra("campaignId"));
        ShortcutBadgerProvider.Companion.getInstance().onNotifyCreated(intent);
      }
    }

    return Service.START_NOT_STICKY;
  }

  private void handleDeletedPush(String uri, String schemeAction, String campaignId) {
    Intent targetIntent;

    // A recognised app scheme takes priority over the URI. The dismissal is reported by scheme
    // alone, and the URI is never parsed.
    if (!TextUtils.isEmpty(schemeAction) && SchemeUtils.isAppScheme(schemeAction)) {
      PushLogger.INSTANCE.reportArrive("deleted", campaignId, null, schemeAction, contentSource);
      return;
    }
    // If parsing fails, the failure is reported to AppLog and no "deleted" event is sent.
    try {
      targetIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
    } catch (Exception e) {
      e.printStackTrace();
      AppLog.reportCaught(new RuntimeException("Intent parse failed. Uri: " + uri, e));
      return;
    }

    PushLogger.INSTANCE.report("deleted", campaignId, targetIntent, schemeAction);
  }

  private void handleRedirectPush(
      final String uri, final String schemeAction, final String campaignId, Bundle extraData) {

    // With neither a target URI nor a scheme action there is nothing to open, so nothing is
    // reported.
    if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(schemeAction)) {
      // has no intent
      return;
    }

    if (!TextUtils.isEmpty(schemeAction) && SchemeUtils.isAppScheme(schemeAction)) {
      if (extraData == null) {
        extraData = new Bundle();
      }
      // The campaign id travels in the same bundle as the extras from the intent and becomes the
      // deep link's bundle. The report below is sent only after SchemeUtils.handle returns.
      extraData.putString("key_source_id", campaignId);
      final com.dradaza.scheme.api.Request finalTargetIntent = DeepLinkRequest.of(schemeAction)
          .setBundle(extraData)
          .build();
      SchemeUtils.handle(finalTargetIntent, this);
      PushLogger.INSTANCE.reportArrive("click", campaignId, null, schemeAction, contentSource);
      return;
    }
    Intent targetIntent = null;
    // Throwable is caught here, not just Exception, so any parse failure ends the click with only
    // an AppLog report.
    try {
      targetIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
    } catch (Throwable e) {
      e.printStackTrace();
      AppLog.reportCaught(new RuntimeException("Intent parse failed. Uri: " + uri, e));
      return;
    }
    PushLogger.INSTANCE.report("click", campaignId, targetIntent, schemeAction);

    // These source tags are added after PushLogger.report has already seen targetIntent, so the
    // report does not include them.
    targetIntent.putExtra("key_source", "push");
    targetIntent.putExtra("key_source_id", campaignId);

    if (extraData == null) {
      extraData = new Bundle();
    }
    extraData.putString("app_start_pos", "notification_push");
    IntentGuard.start(this, targetIntent, extraData);
  }
}
