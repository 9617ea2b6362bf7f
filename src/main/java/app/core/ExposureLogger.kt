package app.core

import com.music.v4.gui.model.RemoteContent

/**
 * Builds the position sources of the remote page's rows and cards and sends their exposure events.
 * A null page source stands for "trending", as in buildSourceKey.
 */
object ExposureLogger {

    private fun join(source: String?, vararg parts: String?): String =
        (listOf(source ?: "trending") + parts.filterNot { it.isNullOrEmpty() }).joinToString("_")

    /** The source of a component row: page, component type and the row's action. */
    fun buildExposureSource(source: String?, componentType: String?, componentAction: String?): String =
        join(source, componentType, componentAction)

    /** The source of a card: page, the component it sits in and the card's action. */
    fun buildExposureKey(source: String?, cardContentSource: String?, cardContentType: String?): String =
        join(source, cardContentSource, cardContentType)

    fun logComponentExposure(source: String?, content: RemoteContent, componentType: String?, title: String, index: Int) {
        AnalyticsEvent.create()
            .setEventName("Exposure")
            .setAction("component_exposure")
            .addParam("position_source", buildExposureSource(source, componentType, content.action))
            .addParam("title", title)
            .addParam("content_id", content.id ?: "")
            .addParam("position", index)
            .addParams(reportMeta(content))
            .send()
    }

    fun reportContentExposure(content: RemoteContent, source: String?, componentSource: String?, position: Int) {
        AnalyticsEvent.create()
            .setEventName("Exposure")
            .setAction("content_exposure")
            .addParam("position_source", buildExposureKey(source, componentSource, content.action))
            .addParam("title", content.title ?: "")
            .addParam("content_id", content.id ?: "")
            .addParam("content_type", content.contentType)
            .addParam("position", position)
            .addParams(reportMeta(content))
            .send()
    }

    /** The server's report_meta JSON object, as params; empty when absent or not JSON. */
    private fun reportMeta(content: RemoteContent): Map<String, Any> {
        val meta = content.reportMeta ?: return emptyMap()
        return try {
            val json = org.json.JSONObject(meta)
            json.keys().asSequence().filterNot { json.isNull(it) }.associateWith { json.get(it) }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }
}

/**
 * The click params of a remote card or row: where it sits (page source, row, one-based position)
 * and what it is, with the server's report_meta merged in.
 */
fun createLogParams(
    content: RemoteContent,
    positionSource: String,
    playlistType: String,
    position: String,
    componentSource: String?,
): LogParams = LogParams(
    "Click", "click_content",
    mutableMapOf(
        "position_source" to positionSource,
        "playlist_type" to playlistType,
        "position" to position,
        "component_source" to (componentSource ?: ""),
        "title" to (content.title ?: ""),
        "content_id" to (content.id ?: ""),
    )
).also { it.mergeJson(content.reportMeta) }

fun buildLogParams(
    content: RemoteContent,
    positionSource: String,
    playlistType: String,
    position: String,
    componentSource: String?,
): LogParams = createLogParams(content, positionSource, playlistType, position, componentSource)
