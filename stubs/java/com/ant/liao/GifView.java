package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stands in for com.ant.liao's GifView: shows the GIF resource as a still image (its first frame). */
public class GifView extends ImageView {

	public enum GifImageType {
		SYNC_DECODER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Only one way of decoding here, so the type changes nothing. */
	public void setGifImageType(GifImageType type) {
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
	}
}
