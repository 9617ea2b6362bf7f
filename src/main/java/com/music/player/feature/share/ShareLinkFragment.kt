/*
 * Shows share targets for a plain link. create() packs url, title, image URL, entrance and report
 * metadata into the arguments, and onActivityCreated later unpacks them into fields. It builds a
 * ShareLPFragment when the share type is "apk" and this class otherwise. The fields then drive the
 * overrides. A non-blank image URL widens the target list, a blank url stops a selection with a
 * toast, and the share text joins title and url. launchShareIntent sends an ACTION_SEND intent
 * with a stream only while uri holds a value, and leaves the share to the base class otherwise.
 */
package com.music.player.feature.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.core.DisplayUtils
import app.core.NavigationManager
import app.core.ShareDestination
import com.music.player.provider.GenericFileProvider
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

open class ShareLinkFragment : ShareFragment() {
    protected var url: String? = null
    protected var title: String? = null
        private set
    private var imageUrl: String? = null
    private var uri: Uri? = null
    private val spanCount = 3

    /**
     * Built once, on the first getShareDetail call, from url, title and entrance as they stand at
     * that moment plus the report metadata argument. Later changes to those fields do not reach
     * it.
     */
    private val shareInfo: ShareDetailInfo by lazy {
        val reportMeta = arguments?.getString("key_report_meta")
        ShareDetailInfo().apply {
            shareText = "url"
            linkUrl = title
            filePath = entrance
            imageUrl = url
            extraInfo = reportMeta
        }
    }

    companion object {
        fun create(
            url: String?,
            title: String?,
            imageUrl: String?,
            entrance: String,
            shareType: String,
            reportMeta: String?,
        ): ShareFragment {
            val fragment = createFragment(shareType)
            val arguments = Bundle().apply {
                putString("key_url", url)
                putString("key_title", title)
                putString("key_entrance", entrance)
                putString("key_image_url", imageUrl)
                putString("key_report_meta", reportMeta)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Any share type other than exactly "apk", including an empty one, yields a
         * ShareLinkFragment.
         */
        private fun createFragment(shareType: String): ShareFragment {
            return if ("apk" == shareType) {
                ShareLPFragment()
            } else {
                ShareLinkFragment()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // imageUrl and url are read before super.onActivityCreated, so they already hold values if
        // the base class reaches an override that uses them. title and entrance are filled only
        // afterwards.
        imageUrl = arguments?.getString("key_image_url")
        url = arguments?.getString("key_url")
        super.onActivityCreated(savedInstanceState)
        // Sets the list height to 450 dp in pixels. With no recyclerViewProp or layout params,
        // nothing changes.
        recyclerViewProp?.apply {
            layoutParams?.apply {
                height = DisplayUtils.dp2px(context, 450f)
            }
        }
        title = arguments?.getString("key_title")
        entrance = arguments?.getString("key_entrance")
    }

    override fun launchShareIntent(
        packageName: String,
        activityName: String,
        appName: String,
        shareId: Int,
    ) {
        // Copied to a local val so the null check smart-casts.
        val fileUri = uri
        if (fileUri == null) {
            super.launchShareIntent(packageName, activityName, appName, shareId)
            return
        }
        activity?.let {
            val intent = Intent(Intent.ACTION_SEND).apply {
                setPackage(packageName)
                setClassName(packageName, activityName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Attaches fileUri as EXTRA_STREAM with a wildcard MIME type before the text extra is
            // added and the intent is started.
            GenericFileProvider.createSendMultipleIntent(
                intent,
                it,
                fileUri,
                null,
                Intent.EXTRA_STREAM,
                "*/*"
            )
            intent.putExtra(Intent.EXTRA_TEXT, getShareText(packageName))
            NavigationManager.startIntent(it, intent)
            // Reported only after the start call and only when an activity is attached. With no
            // activity, nothing is sent or reported.
            reportShareResult(packageName, shareId)
        }
    }

    override fun onShareDestSelected(
        shareDest: ShareDestination,
        operation: Int,
    ) {
        // Null, empty and whitespace-only urls all stop here with a toast, so the base class never
        // sees a selection without a link.
        if (url.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.a09))
            return
        }
        super.onShareDestSelected(shareDest, operation)
    }

    override fun getShareOptions(): MutableList<ShareDestination> {
        return if (imageUrl.isNullOrBlank()) {
            super.getShareOptions()
        } else {
            ShareUtils.getAllShareTargets(context)
        }
    }

    override fun getShareText(packageName: String): String? {
        val shareUrl = url
        // Title "Song" with url "u" gives "Song\nu". A blank title yields the url alone, which may
        // be null.
        return if (title.isNullOrBlank()) {
            shareUrl
        } else {
           "${title}\n${shareUrl}"
        }
    }

    override fun getShareDetail(): ShareDetailInfo {
        return shareInfo
    }

    override fun getSpanCount2(): Int {
        return spanCount
    }
}
