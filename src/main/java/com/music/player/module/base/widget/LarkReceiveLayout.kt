/*
 * Layout that plays a fly-to-target effect: up to 15 small icons spawn at the last touch point and
 * fly, staggered, toward either its text view or its icon view, then a callback fires.
 * dispatchTouchEvent records the DOWN position, and showReceive turns it into margins and defers
 * the work to an animation frame. prepareAndStart then captures the target's position,
 * startAnimation adds the icons and computes the travel offsets, and runAnimators builds one
 * AnimatorSet per icon. animatingCount is the shared counter that decides when every set has
 * ended.
 */
package com.music.player.module.base.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DimensionUtils
import app.core.EaseInterpolator
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.manager.active.config.ActiveManager
import music.download.free.muiscplayer.offline.mp3player.R

class LarkReceiveLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var textView: AppCompatTextView? = null
    private var iconView: AppCompatImageView? = null
    private val iconSize = DimensionUtils.dp(24)

    private var animatingCount = 0
    /**
     * The root view's on-screen top, recorded after the first layout. While it is 0 (before that
     * layout, or when the root sits at the screen top), startAnimation adds the status bar height
     * to the vertical travel.
     */
    private var rootTopOffset = 0

    private var touchX = 0
    private var touchY = 0

    private var startTop = 0f
    private var startLeft = 0f

    /**
     * Coordinates of the last ACTION_DOWN in this layout's own space. They stay -1 until the first
     * DOWN reaches this layout.
     */
    private var lastTouchX = -1f
    private var lastTouchY = -1f

    companion object

    private var mode = 0

    /**
     * The DOWN position is recorded before the event is dispatched to children, so it is captured
     * even when a child consumes the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(ev?.actionMasked == MotionEvent.ACTION_DOWN ){
            lastTouchX = ev.x
            lastTouchY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }
    init {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                com.music.player.R.styleable.LarkReceiveLayout,
                0,
                0
            )

            // Index 0 of the LarkReceiveLayout styleable. A value of 1 makes the text view the
            // flight target, and any other value makes the icon view the target.
            mode = a.getInteger(0, 0)

            a.recycle()
        }

        // The root view's Y on screen is read at the first global layout only, so later layout
        // changes do not update rootTopOffset.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val loc = IntArray(2)
                rootView.getLocationOnScreen(loc)
                rootTopOffset = loc[1]
                // 只需要执行一次，执行完移除监听
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textView = findViewById(R.id.abn)
        iconView = findViewById(R.id.se)
    }

    /**
     * Reads the target's top and left in its parent's coordinates. If the target view was not
     * found, both fall back to 0.
     */
    private fun captureStartPosition() {

        val targetView =
            if (mode == 1)
                textView
            else
                iconView

        startTop = targetView?.top?.toFloat() ?: 0f
        startLeft = targetView?.left?.toFloat() ?: 0f
    }

    /**
     * The four values sit at fractions 0, 0.3, 0.65 and 1 of the animator's interpolated progress,
     * and the property passes through each in turn.
     */
    private fun createKeyframeHolder(
        propertyName: String,
        start: Float,
        at30Percent: Float,
        at65Percent: Float,
        end: Float
    ): PropertyValuesHolder {

        return PropertyValuesHolder.ofKeyframe(
            propertyName,
            Keyframe.ofFloat(0f, start),
            Keyframe.ofFloat(0.3f, at30Percent),
            Keyframe.ofFloat(0.65f, at65Percent),
            Keyframe.ofFloat(1f, end)
        )
    }

    /**
     * All icons share one LayoutParams anchored at the touch point, so they start stacked there
     * and invisible. They differ only by their later translation and start delay, and they are
     * added as children of this layout.
     */
    private fun createIconViews(count: Int): List<ImageView> {

        val list = mutableListOf<ImageView>()

        val lp = LayoutParams(iconSize, iconSize).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            marginStart = touchX
            topMargin = touchY
        }

        repeat(count) {

            val iv = AppCompatImageView(context).apply {

                setImageResource(R.drawable.n1)

                layoutParams = lp

                alpha = 0f
            }

            addView(iv)

            list.add(iv)
        }

        return list
    }

    private fun startAnimation(count: Int, animationEnd: () -> Unit) {

        // The counter restarts here so that the completion check in runAnimators counts only this
        // batch.
        animatingCount = 0

        val viewList = createIconViews(count)
        val scope = EaseInterpolator.Companion
        val mEaseInterpolatorY = scope.create(scope.curveY())
        val mEaseInterpolatorX = scope.create(scope.curveX())

        mEaseInterpolatorY.prepare()
        mEaseInterpolatorX.prepare()
        // 根布局在屏幕顶部时补上状态栏高度
        val statusBarHeight = if (rootTopOffset== 0) {
            StatusBarUtil.getStatusBarHeight(context)
        } else {
            0
        }
        val coin = if (ActiveManager.getInstance().activeConfig?.getActiveOps("coin") != null) {
            DimensionUtils.dp(64)
        } else {
            0
        }

        // Vertical travel from the spawn point to the target top. Example: startTop 40 and touchY
        // 600, with no status bar or extra offset, gives -560, i.e. 560px upward. A further 64dp
        // is added when the active config returns an entry for "coin".
        val endTop = startTop - touchY+ statusBarHeight+ coin

        // A zero offset returns here, before any animator is posted, so animationEnd is not called
        // for this batch.
        if (endTop == 0f) {
            return
        }

        // Horizontal travel, shifted a further half icon plus 4dp to the left. With startLeft 300,
        // touchX 100 and a 24px icon at 1px per dp, this is 300-100-12-4 = 184.
        val endLeft = startLeft - touchX - iconSize / 2-DimensionUtils.dp(4)

        if (endLeft == 0f) {
            return
        }
        val runner = Runnable {
            runAnimators(endTop, endLeft, viewList, mEaseInterpolatorY, mEaseInterpolatorX, count, animationEnd)
        }
        // The icons are added in this call, but they only start moving on the next animation
        // frame.
        postOnAnimation(runner)
    }

    private fun runAnimators(
        endTop: Float, endLeft: Float, viewList: List<ImageView>, mEaseInterpolatorY: EaseInterpolator, mEaseInterpolatorX: EaseInterpolator, count: Int, animationEnd: () -> Unit
    ) {

        // The same holders are reused by every icon's animators, so each icon moves by the same
        // offsets from the same spawn point.
        val transY = PropertyValuesHolder.ofFloat("translationY", 0f, endTop)
        val transX = PropertyValuesHolder.ofFloat("translationX", 0f, endLeft)

        val alpha = createKeyframeHolder("alpha", 0f, 1f, 1f, 0f)
        val scaleX = createKeyframeHolder("scaleX", 0f, 1.4f, 1f, .75f)
        val scaleY = createKeyframeHolder("scaleY", 0f, 1.4f, 1f, .75f)

        val animators = mutableListOf<AnimatorSet>()

        viewList.forEachIndexed { index, tmp ->  //按顺序依次执行动画

            //1Y轴动画
            val animatorY= ObjectAnimator.ofPropertyValuesHolder(tmp, transY).apply { setInterpolator(mEaseInterpolatorY) }
            //2X轴动画
            val animatorX= ObjectAnimator.ofPropertyValuesHolder(tmp, transX).apply { setInterpolator(mEaseInterpolatorX) }
            //3放大&第二阶段再次缩小
            val animationScale= ObjectAnimator.ofPropertyValuesHolder(tmp, scaleX, scaleY, alpha).apply { setInterpolator(mEaseInterpolatorX) }

            val animatorSet=AnimatorSet().apply {
                playTogether(
                    animatorY,animatorX,animationScale
                )
                // The duration set on the AnimatorSet applies to all three child animators. With a
                // startDelay of index*100ms, a batch of 15 icons finishes between 2000ms and
                // 3400ms after start.
                setDuration(2000L)

                startDelay = index * 100L  //延迟开始时间

                addListener(object : Animator.AnimatorListener {

                    // The callback fires once, when the count-th set ends. With a count of 0 there
                    // are no sets, so it never fires.
                    override fun onAnimationEnd(animator: Animator?) {
                        animatingCount++
                        if (animatingCount == count)
                            animationEnd()
                    }
                    override fun onAnimationCancel(animator: Animator?) {}
                    override fun onAnimationRepeat(animator: Animator?) {}
                    override fun onAnimationStart(animator: Animator?) {}
                })

            }
            animators.add(animatorSet)
        }

        //提交执行动画
        animators.forEach { it.start() }
    }

    private fun prepareAndStart(count: Int, animationEnd: () -> Unit) {
        // Caps the batch at 15 icons; smaller counts pass through unchanged.
        val safeCount = if (count >= 15) 15 else count
        captureStartPosition()
        startAnimation(safeCount, animationEnd)
    }
    /**
     * Sets the label and converts the last DOWN point into spawn margins, with Y lifted by half an
     * icon so the icon is centred vertically on the finger. The rest runs on the text view's next
     * animation frame. If the text view is absent, nothing is animated and animationEnd is not
     * called.
     */
    fun showReceive(text: String, count: Int, animationEnd: () -> Unit) {
        textView?.text = text
        touchX = lastTouchX.toInt()
        touchY = lastTouchY.toInt()-iconSize / 2
        textView?.postOnAnimation {
            prepareAndStart(count, animationEnd)
        }
    }

}
