/*
 * Behaves as a plain DrawerLayout except during touch interception, where a failure is printed and
 * answered with false.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout that swallows exceptions thrown while intercepting touch events.
 */
public class HackyDrawerLayout extends DrawerLayout {

	public HackyDrawerLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		// Returning false after an error leaves the gesture to the child views instead of the
		// drawer.
		return false;
	}

	public HackyDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
