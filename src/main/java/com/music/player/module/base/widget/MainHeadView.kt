/*
 * Header bar that inflates its own layout and forwards taps on its search and user icons to the
 * searchClick and userClick lambdas.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.JvmOverloads
import music.download.free.muiscplayer.offline.mp3player.R

class MainHeadView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	
	private var searchIcon: AppCompatImageView? = null
	private var userIcon: AppCompatImageView? = null
	
	var searchClick: (() -> Unit)? = null
	var userClick: (() -> Unit)? = null
	
	init {
		LayoutInflater.from(context).inflate(R.layout.kc, this, true)
	}
	
	override fun onFinishInflate() {
		super.onFinishInflate()
		// 获取视图的控件
		searchIcon = findViewById(R.id.a51)
		userIcon = findViewById(R.id.afn)
		// The lambdas are read at tap time, so assigning them after inflation still works. A null
		// lambda makes the tap do nothing.
		searchIcon?.setOnClickListener { searchClick?.invoke() }
		userIcon?.setOnClickListener { userClick?.invoke() }
	}
	
}
