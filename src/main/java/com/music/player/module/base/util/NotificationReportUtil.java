/*
 * Sends an analytics event named "notification" whenever a notification is shown or clicked. The
 * action is set to show or click, and the type, title, message and label are attached as
 * parameters.
 */
package com.music.player.module.base.util;

import app.core.AnalyticsEvent;
import app.core.EventBuilder;

public class NotificationReportUtil {
  private static void report(String param, TYPE t, String title, String msg, String label) {
    EventBuilder eventBuilder = new AnalyticsEvent();
    eventBuilder.setEventName("notification");
    eventBuilder.setAction(param);
    // Any TYPE other than PUSH, including null, is recorded as local.
    eventBuilder.addParam("type", t == TYPE.PUSH ? "push" : "local");
    eventBuilder.addParam("title", title);
    eventBuilder.addParam("message", msg);
    eventBuilder.addParam("label", label);
    eventBuilder.send();
  }

  public static void reportClick(TYPE t, String title, String msg, String label) {
    report("click", t, title, msg, label);
  }

  public static void reportShow(TYPE t, String title, String msg, String label) {
    report("show", t, title, msg, label);
  }

  public enum TYPE {
    PUSH, LOCAL
  }
}
