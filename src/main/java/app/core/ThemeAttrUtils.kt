/*
 * Reads theme-attribute references written as "?<number>" in XML attribute sets and applies the
 * resolved theme values to RecommendView targets. The find and collect methods scan an
 * AttributeSet and parse the digits after "?" into an attr id. applyThemeBackground,
 * applyThemeTextColor and getThemeColor then resolve such an id against a Resources.Theme through
 * a one-entry TypedArray, which each of them recycles. findThemeAttrRef reports a miss as -1,
 * which applyThemeBackground skips, while findThemeAttrRefByName reports a miss as 0. The
 * short-named members at the end only forward to these.
 */
package app.core

import android.content.res.Resources
import android.util.AttributeSet

object ThemeAttrUtils {

    /**
     * 根据 attrs 中的 attr:background="?xxx" 应用主题背景到 view。
     */
    @JvmStatic
    fun applyThemeBackground(target: RecommendView, theme: Resources.Theme, bgAttrId: Int) {
        // -1 is the miss value of findThemeAttrRef and getBackgroundAttr, so a view with no "?"
        // background keeps its current one.
        if (bgAttrId == -1) return
        // The attrs array has one entry, so index 0 is the only slot; an attr the theme does not
        // define yields a null drawable, which clears the background.
        val ta = theme.obtainStyledAttributes(intArrayOf(bgAttrId))
        val drawable = ta.getDrawable(0)
        target.getView().background = drawable
        ta.recycle()
    }

    /**
     * 根据 textColor attr id 应用主题文字颜色。
     */
    @JvmStatic
    fun applyThemeTextColor(target: RecommendView, theme: Resources.Theme, textColorAttrId: Int) {
        // There is no -1 guard here; a color of 0 (unresolved, or fully transparent black) counts
        // as absent and leaves the text color unchanged.
        val ta = theme.obtainStyledAttributes(intArrayOf(textColorAttrId))
        val color = ta.getColor(0, 0)
        // Only targets that are also TextView get the color; other RecommendView implementations
        // are skipped.
        if (target is android.widget.TextView && color != 0) {
            target.setTextColor(color)
        }
        ta.recycle()
    }

    /**
     * 扫描 AttributeSet 中与指定 attrId 同名的 "?attrIdRef" 属性。
     * 用于提取主题属性引用（如 attr:background="?xxx"）。
     */
    @JvmStatic
    fun findThemeAttrRef(attr: AttributeSet, attrId: Int): Int {
        // Matches by name resource id, and the first "?" value found wins, e.g. "?123" returns
        // 123.
        val count = attr.attributeCount
        for (i in 0 until count) {
            val nameRes = attr.getAttributeNameResource(i)
            if (nameRes == attrId) {
                val value = attr.getAttributeValue(i)
                if (value != null && value.startsWith("?")) {
                    // toInt throws NumberFormatException if the text after "?" is not a plain
                    // decimal number.
                    return value.substring(1).toInt()
                }
            }
        }
        return -1
    }

    /**
     * 通过属性名扫描主题属性引用。
     */
    @JvmStatic
    fun findThemeAttrRefByName(attr: AttributeSet, name: String): Int {
        val count = attr.attributeCount
        for (i in 0 until count) {
            val attributeName = attr.getAttributeName(i)
            if (name == attributeName) {
                val value = attr.getAttributeValue(i)
                if (value != null && value.startsWith("?")) {
                    return value.substring(1).toInt()
                }
            }
        }
        // A miss returns 0 here, whereas findThemeAttrRef returns -1.
        return 0
    }

    /**
     * 从 Theme 获取指定 attr 的颜色值。
     */
    @JvmStatic
    fun getThemeColor(theme: Resources.Theme?, attrId: Int): Int {
        // A null theme gives 0, the same value getColor's default gives for an unresolved attr.
        if (theme == null) return 0
        val ta = theme.obtainStyledAttributes(intArrayOf(attrId))
        val color = ta.getColor(0, 0)
        ta.recycle()
        return color
    }

    /**
     * 从 Theme 获取指定属性名的颜色值。
     */
    @JvmStatic
    fun getThemeColorByKey(theme: Resources.Theme?, map: Map<String, Int>, keyAttr: String): Int {
        if (theme == null) return 0
        // The map is keyed by attribute name, as collectThemeAttrs fills it; a missing key gives
        // 0.
        val attrId = map[keyAttr] ?: return 0
        return getThemeColor(theme, attrId)
    }

    /**
     * 通用：扫描 AttributeSet 中属性名以 prefix 开头、值为 "?xxx" 格式的属性引用。
     * @param attr XML 标签上的属性
     * @param prefix 属性名前缀
     * @param map 输出映射：属性名 -> 主题属性资源ID
     */
    @JvmStatic
    fun collectThemeAttrs(attr: AttributeSet, prefix: String, map: MutableMap<String, Int>) {
        val count = attr.attributeCount
        for (i in 0 until count) {
            val name = attr.getAttributeName(i)
            if (name != null && name.startsWith(prefix)) {
                val value = attr.getAttributeValue(i)
                if (value != null && value.startsWith("?")) {
                    // A repeated name overwrites the earlier entry, and entries already in the map
                    // that match nothing here are kept.
                    map[name] = value.substring(1).toInt()
                }
            }
        }
    }

    /**
     * 获取 AttributeSet 中 background 的主题属性引用，没有则返回 -1。
     */
    @JvmStatic
    fun getBackgroundAttr(attr: AttributeSet): Int {
        return findThemeAttrRef(attr, android.R.attr.background)
    }

    /**
     * 获取 AttributeSet 中 textColor 的主题属性引用，没有则返回 -1。
     */
    @JvmStatic
    fun getTextColorAttr(attr: AttributeSet): Int {
        return findThemeAttrRef(attr, android.R.attr.textColor)
    }
    // Names the widgets call for the members above.
    @JvmStatic fun applyBackground(target: RecommendView, theme: Resources.Theme, attrId: Int) = applyThemeBackground(target, theme, attrId)
    /**
     * applyThemeAttr and applyStyle both apply a background, not a style or a text color.
     */
    @JvmStatic fun applyThemeAttr(target: RecommendView, theme: Resources.Theme, attrId: Int) = applyThemeBackground(target, theme, attrId)
    @JvmStatic fun applyStyle(target: RecommendView, theme: Resources.Theme, attrId: Int) = applyThemeBackground(target, theme, attrId)
    /**
     * Both forward to the text-color path, so only TextView targets change.
     */
    @JvmStatic fun applyTextColorAttr(target: RecommendView, theme: Resources.Theme, attrId: Int) = applyThemeTextColor(target, theme, attrId)
    @JvmStatic fun applyTextColor(target: RecommendView, theme: Resources.Theme, attrId: Int) = applyThemeTextColor(target, theme, attrId)
    /**
     * All five forward to the name-based scan, so each returns 0 on a miss, not -1.
     */
    @JvmStatic fun getAttrResId(attr: AttributeSet, name: String) = findThemeAttrRefByName(attr, name)
    @JvmStatic fun getAttrByKey(attr: AttributeSet, name: String) = findThemeAttrRefByName(attr, name)
    @JvmStatic fun getColorAttr(attr: AttributeSet, name: String) = findThemeAttrRefByName(attr, name)
    @JvmStatic fun getColorAttrResId(attr: AttributeSet, name: String) = findThemeAttrRefByName(attr, name)
    @JvmStatic fun getThemeAttr(attr: AttributeSet, name: String) = findThemeAttrRefByName(attr, name)
}
