/*
 * Builds a screen that collects device, app, push-token and install-referrer details into one text
 * block and shows it under a themed toolbar. All fields are read and rendered only when the host
 * activity is an AppCompatActivity. A copy button puts the shown text on the clipboard and
 * confirms with a toast.
 */
package com.music.v4.gui.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.core.AppPrefs
import app.core.DeviceInfo2
import app.core.PackageUtils
import app.core.ThemeManager
import app.core.UtmReferrerManager
import app.core.copyToClipboard
import com.music.player.databinding.FragmentExtraInfoBinding
import com.music.player.feature.fcm.FcmInstanceIdService
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseFragment
import com.alvatix.util.ToastUtil
import com.brarofen.udid.UDIDUtil
import music.download.free.muiscplayer.offline.mp3player.R

class ExtraInfoFragment : BaseFragment() {
    /**
     * Returns null, so this screen supplies no screen name.
     */
    override fun getScreen(): String? {
        return null
    }

    /**
     * Always returns false, so back presses are left to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the binding root is what onCreateView
        // returns.
        val binding = DataBindingUtil.inflate<FragmentExtraInfoBinding>(inflater, R.layout.g3, container, false)


        // 设置 toolbar
        val statusBarColor = ThemeManager.getThemeModelKey(mActivity)
        // The status bar colour comes from the current theme key and is applied together with the
        // toolbar.
        StatusBarUtil.setStatusBarColor(
            mActivity,
            binding.toolbar,
            statusBarColor
        )
        // If the host is not an AppCompatActivity, the toolbar and text setup are skipped, and the
        // text view keeps its layout content.
        val activity = mActivity as? AppCompatActivity
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar)


            val actionBar: ActionBar? = activity.supportActionBar
            if (actionBar != null) { // 设置标题
                // Clears the action bar title so the toolbar shows none, because the information
                // goes in the text view.
                actionBar.setTitle("")
            }
            val activity1 = activity
            val udid = UDIDUtil.getUdid(activity1).toString()
            val randomId = AppPrefs.getRandomId().toString()
            val manufacturer = Build.MANUFACTURER.toString()
            val brand = Build.BRAND.toString()
            val model = Build.MODEL.toString()
            val sdkVersion = Build.VERSION.SDK_INT.toString()
            val versionName = DeviceInfo2.getVersionName(activity1).toString()
            val versionCode = DeviceInfo2.getVersionCode(activity1).toString()
            val channel = AppPrefs.getFirstChannel().toString()

            val packageName = activity1.packageName
            // Looks up where this app's own package was installed from.
            val installerPackageName = PackageUtils.getInstallSource(activity1, packageName).toString()

            val tokenId = AppPrefs.getFcmToken().toString()
            val gmsAvailable = FcmInstanceIdService.getPlayServicesStatus(activity1).toString()

            // trimIndent strips the shared leading spaces, and any null value is written as the
            // text "null". The UTM fields each call UtmReferrerManager.obtain again and read the
            // same priority data.
            val deviceIfo = """
      UDID: ${udid}
      Random ID: ${randomId}
      手机制造商: ${manufacturer}
      手机品牌: ${brand}
      手机型号: ${model}
      安卓版本: ${sdkVersion}
      版本: ${versionName}.${versionCode}
      渠道: ${channel}
      安装自: ${installerPackageName}
      
      FCM TokenID: ${tokenId}
      GMS Available: ${gmsAvailable}
      
      utm_source: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().utmSource}
      utm_medium: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().utmMedium}
      utm_term: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().utmTerm}
      utm_content: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().utmContent}
      utm_campaign: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().utmCampaign}
      utm_from: ${UtmReferrerManager.obtain(activity)
                .getPriorityUtmData().from}
      
      """.trimIndent()
            binding.titleText.text = deviceIfo
        }
        // Copies only when the text view is non-empty, so nothing is copied and no toast is shown
        // when the text is empty.
        binding.setOnCopyClickListener(View.OnClickListener { view: View? ->
            val message = binding.titleText.text
            if (!TextUtils.isEmpty(message)) {
                copyToClipboard(message.toString())
                ToastUtil.show("copy success")
            }
        })


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
