/*
 * Plays a fly-to-target effect: an image shrinks from 1.5x to nothing while sliding from a start
 * point to an end point. It is drawn on a transparent full-screen overlay that the constructor
 * adds to the activity's decor view. doAnim places each image through addViewToAnimLayout and
 * setAnim, and number counts animations in flight. When the last one ends, myHandler clears the
 * overlay and sends the broadcast that ControlHolder listens for to pulse its ordered-songs
 * button. isClean marks that a clear is pending, so doAnim wipes stale images before adding a new
 * one.
 */
package com.drametro.android.konepad.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 
 * 选歌时图片飞向目标位置的动画
 * 
 */
public class CartAnimHolder {

	/**
	 * Count of animations started but not yet ended: raised in onAnimationStart, lowered in
	 * onAnimationEnd; the overlay is cleared only when it returns to 0.
	 */
	private int number = 0;
	private boolean isClean = false;
	/** 动画时长 */
	private int AnimationDuration = 1000;
	private FrameLayout animation_viewGroup;

	private Activity mActivity;
	private Context mContext;

	public CartAnimHolder(Activity mActivity, Context mContext) {
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.animation_viewGroup = this.createAnimLayout();
	}

	/**
	 * 动画实现的层
	 * 
	 * @return
	 */
	private FrameLayout createAnimLayout() {
		// The overlay is a MATCH_PARENT child of the decor view, so it covers all content and its
		// origin lines up with the window, letting window coordinates serve directly as margins.
		ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 
	 * 动画开始
	 * 
	 * @param drawable
	 *            要做动画的图片
	 * @param start_location
	 *            动画开始坐标
	 * @param end_location
	 *            动画结束坐标
	 * @param widthheight
	 *            动画宽 高
	 */
	public void doAnim(Drawable drawable, int[] start_location,
			int[] end_location, int[] widthheight) {
		if (isClean == false) {
			this.setAnim(drawable, start_location, end_location, widthheight);
		} else {
			// In this branch old images are removed first; the finally block leaves isClean true
			// whether or not setAnim throws.
			try {
				animation_viewGroup.removeAllViews();
				isClean = false;
				this.setAnim(drawable, start_location, end_location,
						widthheight);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isClean = true;
			}
		}
	}

	/**
	 * 
	 * 把view加到最上层
	 * 
	 * @param vg
	 * @param view
	 * @param start_location
	 *            开始位置
	 * @param widthheight
	 *            ,宽高
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] start_location, int[] widthheight) {
		int x = start_location[0];
		int y = start_location[1];
		vg.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				widthheight[0], widthheight[1]);
		// The margins put the view's top-left corner at the start coordinates inside the overlay;
		// the 5 px padding insets the image within the given width and height.
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 7 dp at density 1.5 gives
		// 10.5 + 0.5 = 11.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 动画
	 * 
	 * @param drawable
	 * @param start_location
	 * @param end_location
	 * @param widthheight
	 */
	@SuppressLint("NewApi")
	private void setAnim(Drawable drawable, int[] start_location,
			int[] end_location, int[] widthheight) {
		ImageView iview = new ImageView(mContext);
		iview.setImageDrawable(drawable);
		final View view = addViewToAnimLayout(animation_viewGroup, iview,
				start_location, widthheight);
		view.setAlpha(0.6f);
		// 放大缩小动画
		Animation mScaleAnimation = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		// The scale runs from 1.5x down to 0 around a pivot 10% in from the view's left and top
		// edges, so the image collapses toward its upper-left corner.
		mScaleAnimation.setDuration(AnimationDuration);
		mScaleAnimation.setFillAfter(true);
		// TranslateAnimation takes offsets, not absolute points, e.g. start (100, 200) and end
		// (400, 50) give a move of (300, -150).
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];
		Animation mTranslateAnimation = new TranslateAnimation(0, endX, 0, endY);
		mTranslateAnimation.setDuration(AnimationDuration);
		AnimationSet mAnimationSet = new AnimationSet(true);
		// Fill-after keeps each image at its shrunken end state until myHandler removes it, so
		// finished images don't snap back into view.
		mAnimationSet.setFillAfter(true);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mTranslateAnimation);

		mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				number = number + 1;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				number = number - 1;
				if (number == 0) {
					isClean = true;
					// Cleanup is posted rather than done inside the callback, and isClean stays
					// true until that message is handled.
					myHandler.sendEmptyMessage(0);
				}
			}
		});
		view.startAnimation(mAnimationSet);
	}

	/**
	 * 通过Handler清理动画所用的View
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					animation_viewGroup.removeAllViews();
				} catch (Exception e) {
				}
				// Resetting isClean after removing the views lets the next doAnim add its image
				// without clearing again.
				isClean = false;
				// 发送广播，已点按钮执行动画
				Intent broadcastIntent = new Intent(
						"broadcaset_action_song_xuanzhong_end");
				// ControlHolder's receiver matches this exact action string to start its
				// heartbeat, so both sides must change together.
				mContext.sendBroadcast(broadcastIntent);
				break;
			default:
				break;
			}
		}
	};

	public void onLowMemoryListener() {
		// Removes every overlay image at once; number is left as it is.
		isClean = true;
		try {
			animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isClean = false;
	}
}
