/*
 * Builds the background of a view from rv_ attributes: the constructor only reads sizes, flags and
 * colors, and nothing is drawn until updateBackground or applyTheme runs. updateBackground turns
 * the stored colors into per-state GradientDrawables inside a StateListDrawable, wraps that in a
 * RippleDrawable when ripples are on, and gives a TextView a disabled text color. applyTheme
 * resolves the recorded theme references against a given theme and sets only a single plain or
 * rippled shape. The setters change one field and then rebuild through updateBackground, so every
 * rebuild reshapes all drawables from the current fields.
 */
package app.core

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.music.player.R
import java.util.LinkedHashMap

/**
 * view receives the backgrounds; context supplies styled attributes, the theme and display
 * density; attributeSet may be null.
 */
class ShapeViewHelper(
    private val view: View,
    private val context: Context,
    attributeSet: AttributeSet?
) {

    /**
     * Colors stay 0 when unset, and updateBackground reads 0 as "no separate color for this
     * state", so a fully transparent value can't serve as a state color.
     */
    private var backgroundColor = 0
    private var backgroundPressColor = 0
    private var backgroundDisableColor = 0
    private var backgroundActivateColor = 0
    private var backgroundSelectColor = 0
    /**
     * cornerRadius is in pixels and applies only while every per-corner radius is 0 or less.
     */
    private var cornerRadius = 0
    private var radiusTopLeft = 0
    private var radiusTopRight = 0
    private var radiusBottomLeft = 0
    private var radiusBottomRight = 0
    private var strokeWidth = 0
    private var strokeColor = 0
    private var strokePressColor = 0
    private var strokeDisableColor = 0
    private var strokeActivateColor = 0
    private var strokeSelectColor = 0
    private var textDisableColor = 0
    private var checkable = false
    private var checked = false
    private var rippleEnabled = true
    private var themeEnabled = true
    /**
     * Scratch array of four x/y radius pairs in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private val radii = FloatArray(8)
    /**
     * Maps rv_ attribute names to the int values ThemeAttrUtils records for them; a present key
     * means that color came from a theme reference, and applyTheme looks these keys up again.
     */
    private val rawAttributes: MutableMap<String, Int> = LinkedHashMap()

    /**
     * One reusable drawable per state; updateDrawable mutates them in place on every rebuild
     * rather than creating new ones.
     */
    private val backgroundDrawable = GradientDrawable()
    private val pressedDrawable = GradientDrawable()
    private val disabledDrawable = GradientDrawable()
    private val activatedDrawable = GradientDrawable()
    private val selectedDrawable = GradientDrawable()

    init {
        loadAttributes(context, attributeSet)
    }

    // Theme attribute references found in the XML win over the plain styled values.
    private fun loadColors(
        attributeSet: AttributeSet,
        typedArray: TypedArray
    ) {
        // Must run before the lookups below, since each color checks rawAttributes first and uses
        // the styled value only when its key is absent.
        ThemeAttrUtils.collectThemeAttrs(attributeSet, "rv_", rawAttributes)

        val backgroundColorKey = rawAttributes["rv_backgroundColor"]
        backgroundColor = if (backgroundColorKey == null) {
            // Defaults to 0 when the styled value is missing too, which later code treats as
            // unset.
            typedArray.getColor(1, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, backgroundColorKey)
        }

        val textDisableColorKey = rawAttributes["rv_textDisableColor"]
        textDisableColor = if (textDisableColorKey == null) {
            typedArray.getColor(18, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, textDisableColorKey)
        }

        val backgroundDisableColorKey = rawAttributes["rv_backgroundDisableColor"]
        backgroundDisableColor = if (backgroundDisableColorKey == null) {
            typedArray.getColor(2, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, backgroundDisableColorKey)
        }

        val backgroundActivateColorKey = rawAttributes["rv_backgroundActivateColor"]
        backgroundActivateColor = if (backgroundActivateColorKey != null) {
            ThemeAttrUtils.getThemeColor(context.theme, backgroundActivateColorKey)
        } else {
            typedArray.getColor(0, 0)
        }

        val backgroundSelectColorKey = rawAttributes["rv_backgroundSelectColor"]
        backgroundSelectColor = if (backgroundSelectColorKey != null) {
            ThemeAttrUtils.getThemeColor(context.theme, backgroundSelectColorKey)
        } else {
            typedArray.getColor(4, 0)
        }

        val backgroundPressColorKey = rawAttributes["rv_backgroundPressColor"]
        backgroundPressColor = if (backgroundPressColorKey == null) {
            typedArray.getColor(3, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, backgroundPressColorKey)
        }

        val strokeColorKey = rawAttributes["rv_strokeColor"]
        strokeColor = if (strokeColorKey == null) {
            typedArray.getColor(13, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, strokeColorKey)
        }

        val strokeDisableColorKey = rawAttributes["rv_strokeDisableColor"]
        strokeDisableColor = if (strokeDisableColorKey == null) {
            typedArray.getColor(14, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, strokeDisableColorKey)
        }

        val strokeActivateColorKey = rawAttributes["rv_strokeActivateColor"]
        strokeActivateColor = if (strokeActivateColorKey != null) {
            ThemeAttrUtils.getThemeColor(context.theme, strokeActivateColorKey)
        } else {
            typedArray.getColor(12, 0)
        }

        val strokeSelectColorKey = rawAttributes["rv_strokeSelectColor"]
        strokeSelectColor = if (strokeSelectColorKey == null) {
            typedArray.getColor(16, 0)
        } else {
            ThemeAttrUtils.getThemeColor(context.theme, strokeSelectColorKey)
        }
    }

    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        // Uses no default style, so values come only from the XML attributes and the theme.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShapeView)

        cornerRadius =
            typedArray.getDimensionPixelSize(5, 0)
        strokeWidth = typedArray.getDimensionPixelSize(17, 0)
        // strokePressColor is taken straight from the styled array and never through a theme
        // reference, unlike the colors in loadColors.
        strokePressColor = typedArray.getColor(15, 0)
        checkable = typedArray.getBoolean(10, false)
        checked = typedArray.getBoolean(11, false)
        radiusTopLeft = typedArray.getDimensionPixelSize(8, 0)
        radiusTopRight =
            typedArray.getDimensionPixelSize(9, 0)
        radiusBottomLeft =
            typedArray.getDimensionPixelSize(6, 0)
        radiusBottomRight =
            typedArray.getDimensionPixelSize(7, 0)
        val theme = context.theme
        // A second styled read against LPThemeDef supplies the two flags and is recycled at once,
        // while typedArray stays open until loadColors has read it.
        val themeTypedArray = theme.obtainStyledAttributes(attributeSet, R.styleable.LPThemeDef, 0, 0)
        themeEnabled = themeTypedArray.getBoolean(
            0,
            true
        )
        rippleEnabled = themeTypedArray.getBoolean(7, true)
        themeTypedArray.recycle()
        // With no attribute set there are no XML colors, so every color except strokePressColor
        // stays 0.
        if (attributeSet != null) {
            loadColors(attributeSet, typedArray)
        }
        typedArray.recycle()
    }

    private fun updateDrawable(
        gradientDrawable: GradientDrawable,
        backgroundColor: Int,
        strokeColor: Int
    ) {
        gradientDrawable.setColor(backgroundColor)
        // Any positive per-corner radius switches to the eight-value form, leaving corners at 0
        // square and ignoring cornerRadius; topLeft 8 with the rest 0 gives [8,8,0,0,0,0,0,0].
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomRight > 0 || radiusBottomLeft > 0) {
            radii[0] = radiusTopLeft.toFloat()
            radii[1] = radiusTopLeft.toFloat()
            radii[2] = radiusTopRight.toFloat()
            radii[3] = radiusTopRight.toFloat()
            radii[4] = radiusBottomRight.toFloat()
            radii[5] = radiusBottomRight.toFloat()
            radii[6] = radiusBottomLeft.toFloat()
            radii[7] = radiusBottomLeft.toFloat()
            gradientDrawable.cornerRadii = radii
        } else {
            gradientDrawable.cornerRadius = cornerRadius.toFloat()
        }
        gradientDrawable.setStroke(strokeWidth, strokeColor)
    }

    fun applyTheme(theme: Resources.Theme) {
        val newBackgroundColor =
            ThemeAttrUtils.getThemeColorByKey(theme, rawAttributes, "rv_backgroundColor")
        val newStrokeColor =
            ThemeAttrUtils.getThemeColorByKey(theme, rawAttributes, "rv_strokeColor")
        val newBackgroundPressColor =
            ThemeAttrUtils.getThemeColorByKey(theme, rawAttributes, "rv_backgroundPressColor")
        // Acts only when the theme yields a background or stroke color; a lookup result of 0 keeps
        // the old field, and a press color alone changes nothing.
        if (newBackgroundColor != 0 || newStrokeColor != 0) {
            if (newBackgroundColor != 0) {
                backgroundColor = newBackgroundColor
            }
            if (newStrokeColor != 0) {
                strokeColor = newStrokeColor
            }
            if (newBackgroundPressColor != 0) {
                backgroundPressColor = newBackgroundPressColor
            }
            updateDrawable(backgroundDrawable, backgroundColor, strokeColor)
            // Unlike updateBackground, this sets just the base shape, so pressed, disabled,
            // activated or selected entries from an earlier rebuild are replaced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
                val rippleDrawable = RippleDrawable(
                    toColorStateList(backgroundPressColor),
                    backgroundDrawable,
                    null
                )
                ViewCompat.setBackground(view, rippleDrawable)
                // Returns so the plain shape below doesn't replace the ripple.
                return
            }
            ViewCompat.setBackground(view, backgroundDrawable)
        }
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        updateBackground()
    }

    fun updateBackground() {
        val stateListDrawable = StateListDrawable()
        // && binds tighter than ||, so this reads (not (ripple on and background set) and press
        // color set) or stroke press color set; with ripple on, a nonzero background and
        // strokePressColor 0 it is false and pressed feedback is left to the ripple, while any
        // nonzero strokePressColor adds the entry.
        if (!(rippleEnabled && backgroundColor != 0) && backgroundPressColor != 0 || strokePressColor != 0) {
            updateDrawable(
                pressedDrawable,
                if (backgroundPressColor == 0) backgroundColor else backgroundPressColor,
                if (strokePressColor == 0) strokeColor else strokePressColor
            )
            // A StateListDrawable uses the first entry whose states match, so adding pressed first
            // gives it priority over every later entry.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        }
        updateDrawable(backgroundDrawable, backgroundColor, strokeColor)
        // With select colors the enabled entry excludes selected views so they reach the selected
        // entry added later; if activate colors are set as well, an enabled, activated, unselected
        // view still stops here, before the activated entry.
        if (backgroundSelectColor != 0 || strokeSelectColor != 0) {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected),
                backgroundDrawable
            )
        } else if (backgroundActivateColor != 0 || strokeActivateColor != 0) {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_activated),
                backgroundDrawable
            )
        } else {
            // With no select or activate colors this entry matches every enabled view, so the
            // entries after it matter only for disabled views.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), backgroundDrawable)
        }
        if (backgroundDisableColor != 0 || strokeDisableColor != 0) {
            updateDrawable(
                disabledDrawable,
                if (backgroundDisableColor == 0) backgroundColor else backgroundDisableColor,
                if (strokeDisableColor == 0) strokeColor else strokeDisableColor
            )
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        }
        if (backgroundActivateColor != 0 || strokeActivateColor != 0) {
            updateDrawable(
                activatedDrawable,
                if (backgroundActivateColor == 0) backgroundColor else backgroundActivateColor,
                if (strokeActivateColor == 0) strokeColor else strokeActivateColor
            )
            stateListDrawable.addState(intArrayOf(android.R.attr.state_activated), activatedDrawable)
        }
        if (backgroundSelectColor != 0 || strokeSelectColor != 0) {
            updateDrawable(
                selectedDrawable,
                if (backgroundSelectColor == 0) backgroundColor else backgroundSelectColor,
                if (strokeSelectColor == 0) strokeColor else strokeSelectColor
            )
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        }
        // The ripple takes backgroundPressColor and a null mask, so it is clipped to the state
        // list content beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
            val rippleDrawable =
                RippleDrawable(toColorStateList(backgroundPressColor), stateListDrawable, null)
            ViewCompat.setBackground(view, rippleDrawable)
        } else {
            ViewCompat.setBackground(view, stateListDrawable)
        }
        // The enabled text color comes from the current list's default color, so any other states
        // that list had, such as pressed, are dropped.
        if (view is TextView && textDisableColor != 0) {
            val textColors = view.textColors
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(textColors.defaultColor, textDisableColor)
            )
            view.setTextColor(colorStateList)
        }
    }

    /**
     * Takes dp and stores pixels; it has no visible effect while any per-corner radius is
     * positive.
     */
    fun setCornerRadius(radiusDp: Int) {
        cornerRadius = dpToPx(radiusDp.toFloat())
        updateBackground()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        updateBackground()
    }

    private fun dpToPx(dp: Float): Int {
        // Rounds to nearest by adding 0.5 before truncating: 4 dp at density 2.625 is 10.5 + 0.5 =
        // 11 px.
        return ((dp * context.resources.displayMetrics.density) + 0.5f).toInt()
    }

    @TargetApi(11)
    private fun toColorStateList(color: Int): ColorStateList {
        return ColorStateList.valueOf(color)
    }

    /**
     * Set only by the styled read during construction; no method here changes it later.
     */
    fun isCheckable(): Boolean {
        return checkable
    }

    /**
     * Like checkable, fixed after construction and not linked to any view state here.
     */
    fun isChecked(): Boolean {
        return checked
    }

    /** Ends fully rounded (radius = half the height): the rv_isCheckable flag read from XML. */
    fun isRound(): Boolean = checkable

    /**
     * Returns the same flag as isCheckable and isRound.
     */
    val isCircle: Boolean get() = checkable

    companion object
}
