/*
 * Chainable `Snackbar` extensions that each return the same `Snackbar` through `apply`. One makes
 * the root transparent and gives its first child a 4 dp rounded color background. Another pads
 * left, right and bottom. The last caps the message lines.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import music.download.free.muiscplayer.offline.mp3player.R

/** Snackbar 扩展函数样式库 */

/** 设置 Snackbar 内容区域为圆角色块背景 */
fun Snackbar.applyRoundedBackground(color: Int): Snackbar = apply {
  view.setBackgroundColor(Color.TRANSPARENT)
  val contentLayout = (view as Snackbar.SnackbarLayout).getChildAt(0)
  (contentLayout as? SnackbarContentLayout)?.apply {
    val radius = this@applyRoundedBackground.context.dpToPx(4f).toFloat()
    val bg =
        GradientDrawable().apply {
          setColor(color)
          cornerRadius = radius
        }
    background = bg
  }
}

/** 设置左右及底部内边距 */
fun Snackbar.setHorizontalPadding(dp: Float): Snackbar = apply {
  val px = context.dpToPx(dp)
  view.setPadding(px, 0, px, px)
}

/** 设置标题最大行数 */
fun Snackbar.setMaxTextLines(lines: Int): Snackbar = apply {
  view.findViewById<TextView>(R.id.a78).maxLines = lines
}
