/*
 * A RecyclerView that resumes a paused ImageLoader and notifies an optional listener when
 * scrolling stops. While the user drags or the list flings, it can pause image loading, with a
 * separate choice for each. Both hooks are optional and are set through setters.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滚动停下时通知监听者（加载下一页）；可在滚动时暂停图片加载
 */
public class CustomRecyclerView extends RecyclerView {

	public interface RecyclerViewScrollStateChangedListener {
		void scrollStateIdel();
	}

	private RecyclerViewScrollStateChangedListener mListener;
	private ImageLoader mImageLoader;
	private boolean pauseOnScroll, pauseOnFling;

	public CustomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRecyclerViewScrollStateChangedListener(RecyclerViewScrollStateChangedListener listener) {
		mListener = listener;
	}

	public void setOnPauseListenerParams(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		mImageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (mImageLoader != null) {
			// Idle always resumes loading, whatever paused it. Dragging pauses only if
			// pauseOnScroll is set; any other non-idle state, which is settling after a fling,
			// pauses only if pauseOnFling is set.
			if (state == SCROLL_STATE_IDLE) {
				mImageLoader.resume();
			} else if (state == SCROLL_STATE_DRAGGING ? pauseOnScroll : pauseOnFling) {
				mImageLoader.pause();
			}
		}
		// The listener runs after the loader resumes, on every return to idle.
		if (state == SCROLL_STATE_IDLE && mListener != null) {
			mListener.scrollStateIdel();
		}
	}
}
