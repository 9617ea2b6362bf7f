/*
 * Reads the lp_and_widget query parameter of a URL as an integer and tests single bits of it. A
 * null URL, a missing parameter or a value that fails to parse all give 0, and then every check is
 * false.
 */
package app.core

import android.net.Uri

class LandingPageFlags {
    companion object {
        fun getLandingPageFlags(url: String?): Int {
            var flags = 0
            if (url != null) {
                try {
                    val queryParam = Uri.parse(url).getQueryParameter("lp_and_widget")
                    if (queryParam != null) {
                        // toInt throws on text such as "abc", and the catch then leaves flags at
                        // 0.
                        flags = queryParam.toInt()
                    }
                } catch (ignored: Exception) {
                }
            }
            return flags
        }

        fun isFlagFour(url: String?): Boolean {
            // For example, lp_and_widget=12 sets bits 4 and 8, so isFlagFour and isFlagEight are
            // true and the other two are false.
            return (getLandingPageFlags(url) and 4) == 4
        }

        fun isFlagEight(url: String?): Boolean {
            return (getLandingPageFlags(url) and 8) == 8
        }

        fun isFlagTwo(url: String?): Boolean {
            return (getLandingPageFlags(url) and 2) == 2
        }

        fun isFlagOne(url: String?): Boolean {
            return (getLandingPageFlags(url) and 1) == 1
        }
    }
}
