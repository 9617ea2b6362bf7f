/*
 * Assembles a Zendesk ticket from user feedback and posts it. createPayload builds the subject,
 * the comment body and the custom fields from the same device facts, such as locale, package,
 * version, device id, OS release, model and CPU architecture. It then packs them with the email,
 * tags and upload tokens, and postTicket sends such a payload through the feedback API.
 */
package app.core

import android.content.Context
import android.os.Build
import com.brarofen.feedback.model.ZendeskPayload
import com.brarofen.feedback.model.ZendeskPostResult
import com.brarofen.udid.UDIDUtil
import java.util.Locale
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

object FeedbackHelper {
    private fun buildComment(context: Context, extraMsg: String): String {
        // The user's text leads the body and is written again as the closing extraMsg line, after
        // a dashed separator and one labelled line per device fact.
        var comment = extraMsg
        comment += "\n\n--------------------"
        comment += "\n> lang: " + Locale.getDefault().language + "-" + DeviceInfo2.getRegion(context)
        comment += "\n> pn: " + context.packageName
        comment += "\n> vn: " + DeviceInfo2.getVersionName(context)
        comment += "\n> vc: " + DeviceInfo2.getVersionCode(context)
        comment += "\n> udid: " + UDIDUtil.getUdid(context)
        comment += "\n> channel: " + FeedbackConfig2.localDebugTag
        comment += "\n> sdk: " + Build.VERSION.RELEASE
        comment += "\n> model: " + Build.MODEL
        comment += "\n> arch: " + System.getProperty("os.arch")
        comment += "\n> extraMsg：$extraMsg"
        return comment
    }

    /**
     * Each value goes to the Zendesk field fixed by the number in its method name; the region
     * argument fills its own field, apart from the DeviceInfo2 region used in the language field.
     */
    private fun buildCustomFields(context: Context, region: String): List<ZendeskPayload.CustomField> {
        val builder = ZendeskPayload.CustomFieldsBuilder()
            .addCustomField360055838773(Locale.getDefault().language + "-" + DeviceInfo2.getRegion(context))
            .addCustomField360054835894(region)
            .addCustomField360054835954(context.packageName)
            .addCustomField360055838753(DeviceInfo2.getVersionName(context))
            .addCustomField360055838813(DeviceInfo2.getVersionCode(context).toString())
            .addCustomField360055838833(UDIDUtil.getUdid(context))
            .addCustomField360055838733(Build.VERSION.RELEASE)
            .addCustomField360054835814(Build.MODEL)
            .addCustomField360055838853(System.getProperty("os.arch"))
            .addCustomField360054838014(FeedbackConfig2.localDebugTag)
            .addCustomField360055839713(FeedbackConfig2.getRandomId())

        return builder.build()
    }

    private fun buildSubject(context: Context, tags: Array<String>?, hasPic: Boolean): String {
        val sb = StringBuilder()
            .append(if (hasPic) "#PIC Lark Player Feedback" else "#NO PIC Lark Player Feedback")

        // Blank tags are skipped, the first kept tag follows a comma and the rest follow a space.
        // With tags bug, a blank one and crash, version 1.2 code 34 and locale en-US, the text
        // after the prefix is ", #bug #crash, 1.2.34, en-US"; with no usable tags it is just ",
        // 1.2.34, en-US".
        if (null != tags && tags.isNotEmpty()) {
            var firstTag = true
            for (tag in tags) {
                if (!tag.isBlank()) {
                    if (firstTag) {
                        sb.append(", ")
                        firstTag = false
                    } else {
                        sb.append(' ')
                    }
                    sb.append('#').append(tag)
                }
            }
        }

        sb.append(", ")
            .append(DeviceInfo2.getVersionName(context)).append(".")
            .append(DeviceInfo2.getVersionCode(context))
            .append(", ")
            .append(Locale.getDefault().language).append("-").append(DeviceInfo2.getRegion(context))

        return sb.toString()
    }

    fun createPayload(
        context: Context,
        email: String = FeedbackConfig2.getDefaultEmail(),
        content: String,
        region: String,
        newTags: Array<String>?,
        uploadTokens: Array<String>? = null
    ): ZendeskPayload {
        LogUtil.d("FeedbackHelper", "clickSubmit newTags: ${newTags?.contentToString()}")
        // A picture counts as attached only when there is at least one upload token, so null and
        // empty arrays both give the no-picture prefix.
        val sub = buildSubject(context, newTags, uploadTokens != null && uploadTokens.isNotEmpty())
        LogUtil.d("FeedbackHelper", "clickSubmit subject: $sub")
        val com = buildComment(context, content)
        LogUtil.d("FeedbackHelper", "clickSubmit comment: $com")
        return ZendeskPayload.buildPayload(email, email, sub, com, newTags, uploadTokens, buildCustomFields(context, region))
    }

    fun postTicket(context: Context, zendeskPayload: ZendeskPayload): Observable<ZendeskPostResult> {
        // Results are delivered on the Android main thread.
        return FeedbackManager2.getInstance(context).feedbackApi
            .postZendeskTicket(FeedbackConfig2.getZendeskAuth(), zendeskPayload)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
