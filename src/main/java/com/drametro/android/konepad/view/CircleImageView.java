/*
 * An ImageView that clips its image to a circle centred in the view and can draw a ring around it,
 * with the ring's width and colour read from XML attributes. onDraw clips, lets ImageView draw
 * inside the clip, restores, then strokes the ring over the edge.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drametro.android.konepad.R;

/**
 * 圆形图片（歌手头像），可带一圈边框：border_width、border_color
 */
public class CircleImageView extends ImageView {
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private int mBorderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius fits the shorter side; a 100×80 view gives r = 40.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		mClip.reset();
		// The image circle shrinks by the border width so the ring does not cover it: r 40 with
		// border 4 gives an image radius of 36.
		mClip.addCircle(cx, cy, r - mBorderWidth, Path.Direction.CW);
		canvas.save();
		// save and restore limit the clip to the image, so the ring below can draw outside it.
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so radius r − width / 2 places the ring between r −
			// width and r; width 4 gives radius 38, spanning 36 to 40.
			canvas.drawCircle(cx, cy, r - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
