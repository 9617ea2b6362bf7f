/*
 * Shows a liked or unliked icon based on MediaWrapper.isInLibrary, inside one of three layouts
 * chosen by an XML attribute. setMedia changes that state without animating. animateLike hides
 * both icons, then builds and starts one AnimatorSet: burst and sparkle effects for a like, or a
 * shrink effect for an unlike. The set's listener shows the effect icons, notifies the
 * AnimationCallback and reveals the final icon when the set ends. Both paths first cancel any
 * running set, and every animation works on the icon views found in onFinishInflate.
 */
package com.music.player.module.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.music.player.media.MediaWrapper
import com.music.player.R.styleable
import kotlin.jvm.JvmOverloads
import music.download.free.muiscplayer.offline.mp3player.R

class LikeButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) { // 继承自ConstraintLayout
	
	companion object {
		/**
		 * The when in init picks layout 1 or 2 explicitly, and any other value, including this 0,
		 * falls to the default layout.
		 */
		const val LAYOUT_TYPE_DEFAULT = 0
	}
	
	// 控制动画开始和结束的回调接口
	interface AnimationCallback {
		/**
		 * Both animator sets call these from their listeners, and onAnimationEnd also fires when
		 * hideIcons cancels a running set.
		 */
		fun onAnimationStart()
		fun onAnimationEnd()
	}
	
	/**
	 * These views are looked up in onFinishInflate and stay null until then, or if the layout
	 * lacks the id. Every use goes through ?., so a missing icon is simply skipped.
	 */
	private var unlikedIcon: AppCompatImageView? = null
	private var likedIcon: AppCompatImageView? = null
	private var burstIconA: AppCompatImageView? = null
	private var burstIconB: AppCompatImageView? = null
	private var sparkleIconA: AppCompatImageView? = null
	private var sparkleIconB: AppCompatImageView? = null
	/**
	 * Each animateLike call rebuilds one of these sets, and the last one is kept so isAnimating
	 * and hideIcons can check and cancel it.
	 */
	private var likeAnimatorSet: AnimatorSet? = null
	private var unlikeAnimatorSet: AnimatorSet? = null
	private var mediaWrapper: MediaWrapper? = null
	/**
	 * Mirrors media.isInLibrary as last seen by setMedia or animateLike, and setMedia compares
	 * against it to detect a change.
	 */
	private var liked = false
	
	// 报告动画状态，比如可以用来在动画启动时禁用点击事件
	private var callback: AnimationCallback? = null
	
	// 是否可点击，默认为true
	private var clickable: Boolean = true
	
	// 当前使用的布局类型，默认使用第一种布局
	private var layoutType: Int = LAYOUT_TYPE_DEFAULT
	
	// 构造函数，解析XML中的布局类型和是否可点击的属性
	init { // 初始化块
		// Without attrs, layoutType stays 0 and clickable stays true.
		if (attrs != null) {
			context.theme.obtainStyledAttributes( // 获取类型化属性
				attrs, styleable.LikeButton, 0, 0
			).apply { // 应用
				// Index 0 of the styleable is read as the layout type, default 0, and index 1 as
				// clickability, default true.
				layoutType = getInteger(0, 0) // 布局类型
				clickable = getBoolean(1, true) // 是否可点击
				recycle() // 回收
			}
		}
		// attachToRoot is true, so the inflated children are added directly to this
		// ConstraintLayout.
		when (layoutType) { // 根据布局类型决定使用哪个布局
			1 -> LayoutInflater.from(context).inflate(R.layout.c0, this, true)
			2 -> LayoutInflater.from(context).inflate(R.layout.bz, this, true)
			else -> LayoutInflater.from(context).inflate(R.layout.by, this, true) // 默认使用第一种是布局
		} // 结束
	} // 结束
	
	/**
	 * Runs once this view's XML inflation completes, and the icon fields are set only here.
	 */
	override fun onFinishInflate() { // 填充完成时调用
		super.onFinishInflate() // 调用父类的onFinishInflate
		
		// 获取视图的控件
		unlikedIcon = findViewById(R.id.we)
		likedIcon = findViewById(R.id.wi)
		burstIconA = findViewById(R.id.wf)
		burstIconB = findViewById(R.id.wj)
		sparkleIconA = findViewById(R.id.wg)
		sparkleIconB = findViewById(R.id.wh)
	} // 结束
	
	 fun setMedia(media: MediaWrapper) {
		 // Rebinding the same media (by equals) with an unchanged like state does nothing, so a
		 // running animation is not interrupted.
		 if (media != mediaWrapper || media.isInLibrary != liked) {
			 mediaWrapper = media
			 liked = media.isInLibrary
			 // 如果正在动画过程中，就停止
			 if (isAnimating()) {
				 hideIcons()
			 }
			 unlikedIcon?.visibility = if (media.isInLibrary) View.INVISIBLE else View.VISIBLE
			 likedIcon?.visibility = if (media.isInLibrary) View.VISIBLE else View.INVISIBLE
		 }
	 }
	
	// 动画方法
	fun animateLike(media: MediaWrapper, animate: Boolean, animationCallback: AnimationCallback? = null) {
		// When not clickable, nothing is stored or changed, not even the media.
		if (!clickable) return // 如果按钮不可点击，则不做任何操作
		
		// 如果正在动画过程中，就停止
		if (isAnimating()) {
			hideIcons()
		}
		mediaWrapper = media
		liked = media.isInLibrary
		this.callback = animationCallback
		
		// 首先，将所有的视图隐藏
		unlikedIcon?.visibility = View.INVISIBLE
		likedIcon?.visibility = View.INVISIBLE
		
		// 根据是否喜爱播放对应的动画
		if (animate) {
			// FLAG_IGNORE_GLOBAL_SETTING makes the vibration play even when the system haptic
			// setting is off.
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
			startLikeAnimation()
		} else {
			startUnlikeAnimation()
		}
	} // 结束
	
	private fun isAnimating(): Boolean {
		// Sets that were never built count as not running.
		return (likeAnimatorSet?.isRunning == true) || (unlikeAnimatorSet?.isRunning == true)
	}
	
	// 隐藏所有动画图标的方法
	private fun hideIcons() {
		burstIconA?.visibility = View.INVISIBLE
		burstIconB?.visibility = View.INVISIBLE
		sparkleIconA?.visibility = View.INVISIBLE
		sparkleIconB?.visibility = View.INVISIBLE
		// Each cancel triggers that set's onAnimationEnd listener, so the callback is notified and
		// the final icons are set.
		unlikeAnimatorSet?.cancel()
		likeAnimatorSet?.cancel()
	} // 结束
	
	// 创建缩小淡出动画的方法
	private fun createShrinkOutAnimator(view: View): ObjectAnimator {
		// The view scales 1.0 to 0.6 and fades out linearly over 300 ms. At 150 ms, scale is 0.8
		// and alpha 0.5.
		val shrinkOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f),
			PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f),
			PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
		)
		// 动画的时长可以自由调整
		shrinkOutAnimator.duration = 300L
		shrinkOutAnimator.interpolator = LinearInterpolator()
		return shrinkOutAnimator
	} // 结束
	
	private fun createBurstOutAnimator(view: View): ObjectAnimator {
		// The view scales 1.0 to 1.4 and fades out over 200 ms. At 100 ms, scale is 1.2 and alpha
		// 0.5.
		val burstOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f),
			PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f),
			PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
		)
		// animation duration
		burstOutAnimator.duration = 200L
		burstOutAnimator.interpolator = LinearInterpolator()
		return burstOutAnimator
	} // 结束
	
	/**
	 * No duration is set here, so the parent set's duration applies. Alpha goes 0.8 to 0.2 at the
	 * midpoint, then 0 at the end.
	 */
	private fun createFadeBlinkAnimator(view: View) =
		ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofKeyframe(
				"alpha",
				Keyframe.ofFloat(0f, 0.8f),
				Keyframe.ofFloat(0.5f, 0.2f),
				Keyframe.ofFloat(1f, 0f)
			)
		).apply {
			interpolator = LinearInterpolator()
		}
	
	/**
	 * Scale goes 0 to 1 at half the duration, then to 1.4. Under a 600 ms set, the view reaches
	 * full size at 300 ms.
	 */
	private fun createPopXAnimator(view: View): ObjectAnimator {
		return ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofKeyframe(
				"scaleX",
				Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(0.5f, 1f),
				Keyframe.ofFloat(1f, 1.4f)
			)
		).apply {
			interpolator = LinearInterpolator()
		}
	}
	
	/**
	 * Uses the same keyframes as the X animator, so the view scales uniformly.
	 */
	private fun createPopYAnimator(view: View): ObjectAnimator {
		return ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofKeyframe(
				"scaleY",
				Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(0.5f, 1f),
				Keyframe.ofFloat(1f, 1.4f)
			)
		).apply {
			interpolator = LinearInterpolator()
		}
	}
	
	/**
	 * The reverse of the shrink-out: scale 0.6 to 1.0 with a fade-in over 300 ms.
	 */
	private fun createGrowInAnimator(view: View): ObjectAnimator {
		val growInAnimator = ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.0f),
			PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.0f),
			PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
		)
		growInAnimator.duration = 300L
		growInAnimator.interpolator = LinearInterpolator()
		return growInAnimator
	}
	
	/**
	 * The reverse of the burst-out: scale 1.4 down to 1.0 with a fade-in over 200 ms.
	 */
	private fun createShrinkInAnimator(view: View): ObjectAnimator {
		val shrinkInAnimator = ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1.0f),
			PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1.0f),
			PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
		)
		shrinkInAnimator.duration = 200L
		shrinkInAnimator.interpolator = LinearInterpolator()
		return shrinkInAnimator
	}
	
	// 启动喜爱动画的方法
	private fun startLikeAnimation() {
		// 在这里实现并播放爆炸、闪烁和放大动画
		val burstAnimator = AnimatorSet().apply {
			// Each sub-set plays nothing if its icon is null, and the outer set still runs the
			// rest.
			burstIconA?.let { burstOutAnimator ->
				play(createBurstOutAnimator(burstOutAnimator))
			}
		}
		
		val burstGrowInAnimator = AnimatorSet().apply {
			burstIconB?.let { burstGrowInAnimator ->
				play(createGrowInAnimator(burstGrowInAnimator))
			}
		}
		
		val popAnimator1 = AnimatorSet().apply {
			sparkleIconA?.let { popAnimator1 ->
				playTogether(
					createFadeBlinkAnimator(popAnimator1),
					createPopXAnimator(popAnimator1),
					createPopYAnimator(popAnimator1)
				)
				// A duration on an AnimatorSet overrides its children's durations, so all three
				// sparkle A animators run 600 ms. It is applied only when the icon exists.
				duration = 600L
			}
		}
		
		val popAnimator2 = AnimatorSet().apply {
			sparkleIconB?.let { popAnimator2 ->
				playTogether(
					createFadeBlinkAnimator(popAnimator2),
					createPopXAnimator(popAnimator2),
					createPopYAnimator(popAnimator2)
				)
				// At 1000 ms this is the longest child (others are 200, 300 and 600 ms), so the
				// whole like animation lasts 1000 ms.
				duration = 1000L
			}
		}
		
		likeAnimatorSet = AnimatorSet().apply {
			playTogether(
				burstAnimator,
				burstGrowInAnimator,
				popAnimator1,
				popAnimator2
			)
			// On start, the four effect icons appear. On end or cancel, they hide and only the
			// liked icon is shown.
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator?) {
					callback?.onAnimationEnd() // 通知外部动画结束
					
					burstIconA?.visibility = View.INVISIBLE
					burstIconB?.visibility = View.INVISIBLE
					sparkleIconA?.visibility = View.INVISIBLE
					sparkleIconB?.visibility = View.INVISIBLE
					unlikedIcon?.visibility = View.INVISIBLE
					likedIcon?.visibility = View.VISIBLE
				}
				
				override fun onAnimationStart(animation: Animator?) {
					callback?.onAnimationStart() // 通知外部动画开始
					
					burstIconA?.visibility = View.VISIBLE
					burstIconB?.visibility = View.VISIBLE
					sparkleIconA?.visibility = View.VISIBLE
					sparkleIconB?.visibility = View.VISIBLE
				}
			})
		}
		likeAnimatorSet?.start() // start the animation
	} // 结束
	
	// 启动不喜爱动画的方法
	private fun startUnlikeAnimation() {
		// burstIconA grows back from 1.4 to 1.0 while fading in over 200 ms. Meanwhile burstIconB
		// shrinks to 0.6 and fades out over 300 ms, so the set lasts 300 ms.
		val shrinkInAnimator = AnimatorSet().apply {
			burstIconA?.let { shrinkInAnimator ->
				play(createShrinkInAnimator(shrinkInAnimator))
			}
		}
		val shrinkOutAnimator = AnimatorSet().apply {
			burstIconB?.let { shrinkOutAnimator ->
				play(createShrinkOutAnimator(shrinkOutAnimator))
			}
		}
		unlikeAnimatorSet = AnimatorSet().apply {
			playTogether(
				shrinkInAnimator,
				shrinkOutAnimator
			)
			// When the set ends or is cancelled, the effect icons hide and only the unliked icon
			// is shown.
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator?) {
					callback?.onAnimationEnd() // 通知外部动画结束
					
					burstIconA?.visibility = View.INVISIBLE
					burstIconB?.visibility = View.INVISIBLE
					unlikedIcon?.visibility = View.VISIBLE
					likedIcon?.visibility = View.INVISIBLE
				}
				
				override fun onAnimationStart(animation: Animator?) {
					callback?.onAnimationStart() // 通知外部动画开始
					
					burstIconA?.visibility = View.VISIBLE
					burstIconB?.visibility = View.VISIBLE
				}
			})
		}
		unlikeAnimatorSet?.start() // start the animation
	} // 结束
}
