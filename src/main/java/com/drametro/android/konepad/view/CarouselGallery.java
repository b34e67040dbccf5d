/*
 * A Gallery that moves to the next item every 5 seconds while attached to a window. mNext reposts
 * itself, so one timer chain runs from attach until detach removes it.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播图：显示在窗口上时每隔几秒换到下一张（适配器无限循环）
 */
public class CarouselGallery extends Gallery {
	private static final int INTERVAL = 5000;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			// An empty adapter skips the move but keeps the timer running, so items added later
			// start rotating.
			if (getCount() > 0) {
				setSelection(getSelectedItemPosition() + 1);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public CarouselGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mNext, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback ends the chain, so a detached view is not kept advancing.
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
