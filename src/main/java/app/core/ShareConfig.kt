/*
 * Reads the share install URL from ConfigManager under key share_install_url.
 */
package app.core

class ShareConfig {
    companion object {
        fun getShareInstallUrl(): String {
            return ConfigManager.getInstance().getString("share_install_url")
        }
    }
}
