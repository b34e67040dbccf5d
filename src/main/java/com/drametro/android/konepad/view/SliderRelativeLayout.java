/*
 * A RelativeLayout that detects a vertical swipe. It records the Y position where a touch starts
 * and the latest Y while moving, and on release calls the SliderListener when the two differ by
 * more than 5 pixels.
 */
package com.drametro.android.konepad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.Listener.SliderListener;

public class SliderRelativeLayout extends RelativeLayout
{
	private static String TAG="SliderRelativeLayout";
	private Context mContext = null;
	private SliderListener mSliderListener;
	/**
	 * Y where the current touch began.
	 */
	private int mLastMoveY = 0;
	/**
	 * Most recent Y seen on down or move; the release position itself is never stored.
	 */
	private int mcurrentY = 0;

	public SliderRelativeLayout(Context context)
	{
		super(context);
		mContext = context;

	}

	public SliderRelativeLayout(Context context,AttributeSet attrs)
	{
		super(context,attrs,0);
		mContext = context;
	}
	public SliderRelativeLayout(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		mContext = context;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int)event.getX();
		int y = (int)event.getY();
		boolean rtnFlag = true;

		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			mLastMoveY = (int)event.getY();
		}
		// falls through to record the current position
		case MotionEvent.ACTION_MOVE:
		{
			mcurrentY = y;
			invalidate();
		}
		break;
		case MotionEvent.ACTION_UP:
		{
			// Example: down at y=100, last move at y=120, so |100-120| = 20 > 5 and the listener
			// fires; a tap with no move gives 0 and nothing happens.
			if((Math.abs(mLastMoveY - mcurrentY))>5){
			// setSliderListener must have been called before a swipe ends, since the listener is
			// used without a null check.
			mSliderListener.ProduceSlider();
			}
		}
		break;
		default:
			// Down, move and up return true so this view keeps getting the rest of the gesture.
			rtnFlag = super.onTouchEvent(event);
			break;


		}

		return rtnFlag;
	}

	public void setSliderListener(SliderListener mSliderListener) {
		this.mSliderListener = mSliderListener;
	}
	


}
