/*
 * Describes one theme: the two constructor values fix its identity, while mutable fields hold its
 * file names, display name, type, download state and mask alpha. The companion maps type codes,
 * download states, file prefixes and the archive suffix to values, several under more than one
 * name. Equality comes from the data class, so it compares only theme and identifier, and both
 * diff checks rely on it. parseFile fills the file names from the theme's folder under
 * getThemesDir and then marks the theme as a finished file theme.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep
import app.core.DiffCallback
import com.music.player.module.base.util.getThemesDir
import java.io.File

@Keep
data class ThemeModel(val theme: Int, val identifier: String): DiffCallback<ThemeModel> {

    /**
     * Every no-arg instance has theme 100 and identifier "dark_mode", so all such instances are
     * equal to each other.
     */
    constructor() : this(100, "dark_mode")

    companion object {
        private const val DRAWABLE = 0
        /** The built-in white and dark themes, drawn from drawables. */
        const val TYPE_BUILT_IN = DRAWABLE
        // Type codes and download states share the value 0 (DRAWABLE and NO_STARTED), so a number
        // is read only through the field that holds it.
        private const val NO_STARTED = 0
        private const val NETWORK = 10
        private const val FILE = 20
        private const val EDIT = 30
        private const val CUSTOM = 40
        private const val RE_TRY = -1
        private const val IN_PROGRESS = 1
        private const val COMPLETED = 2
        private const val DEFAULT_MASK_ALPHA = 178
        private const val ICON_PREFIX = "icon"
        private const val PREVIEW_PREFIX = "preview"
        private const val BACKGROUND_PREFIX = "background"
        private const val RES_SUFFIX = ".zip"
        /** A theme downloaded from the network: in use only once unpacked into the themes folder. */
        const val downloadType = NETWORK
        const val zipSuffix = RES_SUFFIX

        val drawable: Int get() {
            return DRAWABLE
        }

        val network: Int get() {
            return NETWORK
        }

        val file: Int get() {
            return FILE
        }

        val edit: Int get() {
            return EDIT
        }

        val custom: Int get() {
            return CUSTOM
        }

        val resSuffix: String get() {
            return RES_SUFFIX
        }

        val iconPrefix: String get() {
            return ICON_PREFIX
        }

        val backgroundPrefix: String get() {
            return BACKGROUND_PREFIX
        }

        val defaultMaskAlpha: Int get() {
            return DEFAULT_MASK_ALPHA
        }

        val noStarted: Int get() {
            return NO_STARTED
        }

        val reTry: Int get() {
            return RE_TRY
        }

        val inProgress: Int get() {
            return IN_PROGRESS
        }

        val completed: Int get() {
            return COMPLETED
        }

        /** A user-made theme, whose background is used as stored (the picked image's path). */
        val solid: Int get() = CUSTOM
        /** A theme still to be downloaded: the theme page downloads it when picked and applies it once unpacked. */
        val customType: Int get() = NETWORK
        // Alike names, different values: CUSTOM_TYPE is 40 while customType is 10.
        const val CUSTOM_TYPE = CUSTOM
        val downloaded: Int get() = COMPLETED
        const val DOWNING = IN_PROGRESS
        val defaultOpacity: Int get() = DEFAULT_MASK_ALPHA
    }

    var icon = ""
    var preview = ""
    var background = ""
    var name = ""
    var res = ""
    /**
     * Stays -1 until parseFile sets FILE or a caller assigns a type.
     */
    var type = -1
    var downLoadState = NO_STARTED
    var maskAlpha = DEFAULT_MASK_ALPHA
    var index = 0

    /**
     * Any name other than the two built-in display names, the empty default included, is returned
     * as is.
     */
    val reportName: String
        get() {
            if (name == "Dark Mode") {
                return "night"
            }
            return if (name == "White Mode") {
                "day"
            } else name
        }
    /**
     * Changes to the var fields, such as downLoadState or maskAlpha, are not seen here, because
     * the generated equals covers only theme and identifier.
     */
    override fun areItemsTheSame(new: ThemeModel): Boolean {
        return equals(new)
    }

    override fun toString(): String {
        return "ThemeModel(theme=$theme, identifier=$identifier)"
    }

    override fun areContentsTheSame(new: ThemeModel): Boolean {
        return equals(new)
    }

    /*
     * Picks the icon, preview and background file names out of the theme's folder.
     */
    fun parseFile(themeFileName: String) {
        // If the folder does not exist, nothing changes and type and downLoadState keep their
        // earlier values.
        val file = File(getThemesDir(), themeFileName)
        if (file.exists()) {
            // listFiles gives null when the path is not a directory or cannot be read; the loop is
            // then skipped, yet the theme is still marked completed.
            val children: Array<File?>? = file.listFiles()
            if (children != null) {
                for (childFile in children) {
                    var fileName = ""
                    if (childFile != null) {
                        fileName = childFile.name ?: ""
                    }
                    // Names are stored without the folder path; when two files share a prefix, the
                    // one listed last wins, and listing order is not fixed.
                    if (fileName.startsWith(ICON_PREFIX)) {
                        icon = fileName
                    } else if (fileName.startsWith(PREVIEW_PREFIX)) {
                        preview = fileName
                    } else if (fileName.startsWith(BACKGROUND_PREFIX)) {
                        background = fileName
                    }
                }
            }
            downLoadState = COMPLETED
            type = FILE
        }
    }

    /**
     * After parseFile on a theme with identifier "dark_mode" this gives "dark_mode-20-2".
     */
    fun debug(): String {
        return identifier + "-" + type + "-" + downLoadState
    }
}
