/*
 * Draws a row of stars. Each position shows an empty star with a filled star over it, clipped to
 * the part of the rating that falls on that position. setRating snaps the value to the step before
 * redrawing. onMeasure sizes the row from the empty star's height, and onDraw uses the view's
 * height as the star size.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drametro.android.konepad.R;

/**
 * 星级评分（电影评分）：starNumber 颗星，starSrc 为空星、starDst 为亮星，间距 space，分数按 step 取整
 */
public class MyRatingBarView extends View {
	private Drawable mStarEmpty, mStarFull;
	private float mStep, mRating;
	private int mSpace, mStarNumber;

	public MyRatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBarView);
		mStarEmpty = a.getDrawable(R.styleable.MyRatingBarView_starSrc);
		mStarFull = a.getDrawable(R.styleable.MyRatingBarView_starDst);
		mStep = a.getFloat(R.styleable.MyRatingBarView_step, 0.5f);
		mSpace = a.getDimensionPixelSize(R.styleable.MyRatingBarView_space, 0);
		mStarNumber = a.getInt(R.styleable.MyRatingBarView_starNumber, 5);
		a.recycle();
	}

	/** 亮几颗星，如 3.5 */
	public void setRating(float rating) {
		// Rounds to the nearest step: 3.3 with step 0.5 gives 6.6 steps, rounded to 7, so 3.5. A
		// step of 0 or less keeps the raw value.
		mRating = mStep > 0 ? Math.round(rating / mStep) * mStep : rating;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The star size is the empty drawable's intrinsic height adjusted to the height spec; a
		// missing drawable gives 0.
		int size = resolveSize(mStarEmpty == null ? 0 : mStarEmpty.getIntrinsicHeight(), heightMeasureSpec);
		// Width is n stars plus n − 1 gaps; 5 stars of 20 px with 4 px spacing give 5 × 24 − 4 =
		// 116.
		setMeasuredDimension(resolveSize(mStarNumber * (size + mSpace) - mSpace, widthMeasureSpec), size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = getHeight();
		for (int i = 0; i < mStarNumber; i++) {
			// Each star starts one star width plus one gap to the right of the previous one.
			int x = i * (size + mSpace);
			drawStar(canvas, mStarEmpty, x, size);
			// The fraction of this star to fill. With rating 3.5, stars 0–2 get 1, star 3 gets
			// 0.5, and star 4 gets a negative value, so it is skipped.
			float part = Math.min(1, mRating - i);
			if (part > 0) {
				canvas.save();
				// Clips to the left part of the star so the full drawable shows only that
				// fraction.
				canvas.clipRect(x, 0, x + size * part, size);
				drawStar(canvas, mStarFull, x, size);
				canvas.restore();
			}
		}
	}

	private void drawStar(Canvas canvas, Drawable star, int x, int size) {
		if (star != null) {
			star.setBounds(x, 0, x + size, size);
			star.draw(canvas);
		}
	}
}
