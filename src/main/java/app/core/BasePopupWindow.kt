/*
 * Base for popups that, while being constructed, inflate the subclass layout, let the subclass
 * bind it, and then size themselves to the measured content. The popup closes on an outside touch,
 * takes focus and has a transparent background. showAt drops it below an anchor, aligned to the
 * end edge.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.core.widget.PopupWindowCompat
import music.download.free.muiscplayer.offline.mp3player.R

abstract class BasePopupWindow(val context: Context) : PopupWindow() {
    @LayoutRes
    abstract fun layoutId(): Int

    abstract fun bindView(view: View)

    init {
        // This runs inside the superclass constructor, so a subclass's layoutId and bindView
        // cannot rely on that subclass's own properties, which are not yet initialized.
        initView(context)
    }

    private fun initView(context: Context) {
        val contentView: View = LayoutInflater.from(context).inflate(layoutId(), null)
        bindView(contentView)
        setContentView(contentView)
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.kj
        // The content width is capped at the screen width minus a 16 margin on each side.
        val maxWidth: Int = DisplayUtil.getScreenWidth(context) - DimensionUtils.dpToPx(16) * 2
        // AT_MOST lets narrow content stay narrow, and UNSPECIFIED lets the height follow the
        // content.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.UNSPECIFIED)
        width = contentView.getMeasuredWidth()
        height = contentView.measuredHeight
    }

    fun showAt(anchor: View) {
        // The 16 horizontal shift changes sign under RTL so that it mirrors with the layout.
        val offsetX = if (DeviceUtils2.isRtl(context)) DisplayUtils.dpToPx(context, 16f) else -DisplayUtils.dpToPx(context, 16f)
        val offsetY = 0
        PopupWindowCompat.showAsDropDown(this, anchor, offsetX, offsetY, Gravity.END)
    }
}
