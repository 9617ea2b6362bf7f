package com.music.player.module.base.widget.viewpager

import android.content.Context
import android.util.AttributeSet

/**
 * The pager of the tabbed library screens (audio and video browsers): a DirectionViewPager, so it
 * follows the layout direction of the locale.
 */
open class CommonViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DirectionViewPager(context, attrs)
