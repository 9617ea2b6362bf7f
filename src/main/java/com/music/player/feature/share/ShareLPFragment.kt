/*
 * A share sheet that sends the install link. It replaces the inherited url with the configured
 * install URL, labels the share detail "apk", and builds the outgoing text from url and title.
 */
package com.music.player.feature.share

import android.os.Bundle
import app.core.ShareConfig

class ShareLPFragment : ShareLinkFragment() {
    override fun getSpanCount2(): Int {
        return 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the base setup, so this URL replaces whatever the parent set.
        url = ShareConfig.getShareInstallUrl()
    }

    override fun getShareDetail(): ShareDetailInfo {
        // The "apk" value reaches the listener and every log event.
        return super.getShareDetail().apply { shareText = "apk" }
    }

    override fun getShareText(packageName: String): String? {
        var text: String? = null
        // A blank title sends the url alone. Otherwise the title is appended directly to the url
        // with no separator, and the result is null when url is null.
        if (title.isNullOrBlank()) {
            text = url
        } else {
            url?.let {
                text = it + title
            }
        }

        return text
    }
}
