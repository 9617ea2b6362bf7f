/*
 * Static helpers on the companion, callable from Java without the Companion qualifier; each one
 * throws NullPointerException whatever arguments it receives.
 */
package app.core

class ContextHelper {
    companion object {
        @JvmStatic
        fun fillReport(helper: ContextHelper?, properties: ReportProperties?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun getName(helper: ContextHelper?): String? {
            throw NullPointerException()
        }

        @JvmStatic
        fun getLabel(helper: ContextHelper?): String? {
            throw NullPointerException()
        }
    }
}
