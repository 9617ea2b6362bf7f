package app.core

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import com.music.player.module.message.data.LPMessage
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

// 已曝光消息 ID 集合，用于去重曝光埋点
private val exposedMessageIds = mutableSetOf<Long>()

/**
 * 为 LPMessage 构建跳转参数 Bundle，根据 action URI 的 host 配置动画参数
 *
 * @return 已配置的 Bundle
 */
fun LPMessage.buildMessageExtras(): Bundle {
  // 使用 action 中的 URI 作为跳转目标
  val targetUri = Uri.parse(action)
  // Both branches use the same animation array. Only mini_player_key differs, and it is true for
  // the "playlist" host alone.
  return Bundle().apply {
    putString("key_source", "message_center")
    when (targetUri.host) {
      "playlist" -> {
        putIntArray("anim_array_key", AnimationConstants.getAnimArray)
        putBoolean("mini_player_key", true)
      }

      else -> {
        putIntArray("anim_array_key", AnimationConstants.getAnimArray)
        putBoolean("mini_player_key", false)
      }
    }
  }
}

/**
 * 为 LPMessage 构建主题点击埋点参数的扩展函数
 * 如果消息包含主题相关的 URI，返回对应的 LogParams
 *
 * @return LogParams 或 null
 */
fun LPMessage.buildThemeLogParams(): LogParams? {
  val targetUri = Uri.parse(action)
  // Only the "theme" host yields log params. Any other or unparsable action returns null.
  return if (targetUri.host == "theme") {
    LogParams(
        "Theme",
        "click_entrance",
        mutableMapOf<String, Any>("position_source" to "message_center")
    )
  } else null
}

/**
 * 获取消息的显示文本
 *
 * @param context Context
 * @return 格式化后的显示文本
 */
fun LPMessage.getDisplayText(context: Context): String {
  // 强制使用美式英语区域
  val localizedContext = try {
    // The configuration is copied so the caller's context is left untouched. The US locale keeps
    // reported titles in English whatever the device language.
    val config = Configuration(context.resources.configuration)
    config.setLocale(Locale.US)
    context.createConfigurationContext(config)
  } catch (e: Exception) {
    // If building the localized context fails, the original context is used.
    context
  }

  // Unknown message types give an empty string.
  return when (messageType) {
    "change_log" -> localizedContext.getString(R.string.cp, title)
    "feature_recommend" -> getTitleText(localizedContext)
    "play_list_update" -> localizedContext.getString(R.string.zs)
    "theme_update" -> localizedContext.getString(R.string.vi)
    else -> ""
  }
}

/**
 * 获取标题文本 如果 title 以 "id_" 开头，则按 ID 映射的字符串资源格式化
 *
 * @param context Context
 * @return 格式化的标题文本
 */
fun LPMessage.getTitleText(context: Context): String {
  return if (title.startsWith("id_")) {
    // A suffix that is not a number becomes 0 and gets no mapping. For example, "id_abc" gives "",
    // while "id_101" uses the string mapped to 101.
    val id = title.removePrefix("id_").toIntOrNull() ?: 0
    val resId = themeTitleResIds[id] ?: 0
    if (resId != 0) {
      val themeTitle = context.getString(resId)
      context.getString(R.string.tk, themeTitle)
    } else ""
  } else {
    title
  }
}

// 主题标题 ID 到字符串资源 ID 的映射
private val themeTitleResIds =
  mapOf(
    100 to R.string.r8,
    101 to R.string.sh,
    102 to R.string.va
  )

/**
 * 移除字符串中的扩展名
 *
 * 例如：
 * - "file.txt" -> "file"
 * - "example.pdf" -> "example"
 * - "document" -> "" (没有扩展名)
 *
 * @return 移除扩展名后的字符串
 */
fun String.removeExtension(): String {
  val dotIndex = lastIndexOf('.')
  // Only the last dot counts: "a.b.c" gives "a.b", ".x" gives "", and a name with no dot gives "".
  return if (dotIndex >= 0) substring(0, dotIndex) else ""
}

/**
 * 为 LPMessage 设置购买反馈 Action
 * 当消息类型为 purchased_remind 时，自动为消息设置 action
 *
 * @param context Context，用于获取字符串资源
 * @return 已设置 action 的 LPMessage（如果消息类型匹配），否则返回原消息
 */
fun LPMessage.withPurchaseFeedbackAction(context: Context): LPMessage {
  // The receiver is changed in place and the same instance is returned. Other message types are
  // left as they are.
  if (messageType == "purchased_remind") {
    setPurchaseFeedbackAction(context)
  }
  return this
}

/**
 * 设置购买反馈 Action 到 LPMessage 对象
 *
 * @param context Context，用于获取字符串资源
 */
private fun LPMessage.setPurchaseFeedbackAction(context: Context) {
  val purchasedFeedbackEmail =
      ConfigManager.get().getString("purchased_feedback_email")
  // Uri.Builder encodes each query parameter, so the content and subject strings can contain
  // spaces or symbols.
  action =
      Uri.parse("musicplayermp3app://app/email")
          .buildUpon()
          .appendQueryParameter("content", context.getString(R.string.a0b))
          .appendQueryParameter("subject", context.getString(R.string.a0c))
          .appendQueryParameter("email", purchasedFeedbackEmail)
          .build()
          .toString()
}

/**
 * 上报消息点击事件
 *
 * @param context Context，用于获取字符串资源
 * @param message LPMessage 消息对象
 */
fun reportMessageClick(context: Context, message: LPMessage) {
  AnalyticsEvent()
      .setEventName("Message")
      .setAction("click_message")
      .addProperty("title", message.getDisplayText(context))
      .addProperty("type", message.messageType)
      .send()
}

/**
 * 上报消息曝光事件（带去重）
 *
 * @param context Context，用于获取字符串资源
 * @param message LPMessage 消息对象
 */
fun reportMessageExposure(context: Context, message: LPMessage) {
  // Each message ID is reported once until clearExposedMessages runs. The ID is stored before
  // sending, so it is not sent again on later calls.
  if (!exposedMessageIds.contains(message.messageId)) {
    exposedMessageIds.add(message.messageId)
    AnalyticsEvent()
        .setEventName("Message")
        .setAction("exposure_message")
        .addProperty("title", message.getDisplayText(context))
        .addProperty("type", message.messageType)
        .send()
  }
}

/**
 * 清空已曝光消息记录
 */
fun clearExposedMessages() {
  exposedMessageIds.clear()
}
