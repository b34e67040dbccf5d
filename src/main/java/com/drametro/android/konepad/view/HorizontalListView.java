/*
 * An AdapterView that lays every adapter item out in one row, left to right, and scrolls
 * horizontally when dragged. fill keeps one child per adapter position, reusing existing children
 * and rebinding them when the data changes. onMeasure and onLayout size and place the children. A
 * gesture detector fed from dispatchTouchEvent scrolls within 0..mMaxScrollX and maps taps to item
 * clicks. All items exist as views at once, with no recycling of off-screen views.
 */
package com.drametro.android.konepad.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表（主页签、语种条）：子项从左到右排开，可横向拖动，点击时报告所点子项的位置
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * The furthest scroll offset, computed in onLayout: the children's total width minus the
	 * view's width, never below 0.
	 */
	private int mMaxScrollX;
	private final GestureDetector mGesture;

	/**
	 * Both a data change and an invalidation rebind all children.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is needed for the detector to report the scroll and tap
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows; it is
				// clamped to 0..mMaxScrollX. A 300 px view with 500 px of children stops at 200.
				scrollTo(Math.max(0, Math.min(mMaxScrollX, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Converts the tap to content coordinates, because children are laid out
				// unscrolled and the view scrolls its content.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index equals the adapter position, because fill adds children
						// in adapter order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter, so its changes no longer refill this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// Old children are dropped, so the new adapter's getView is never handed a convertView
		// from a different adapter.
		removeAllViewsInLayout();
		fill();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 每项一个子 View，数据变化时用原来的子 View 重新绑定 */
	private void fill() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = getChildAt(i);
			// Passing the existing child at this index lets the adapter rebind it; a different
			// returned view replaces it at the same index.
			View child = mAdapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				// Default params are wrap-content width and full height.
				addViewInLayout(child, i, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			}
		}
		// Trims the children beyond the new count after items were removed.
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
		// In-layout adds and removes do not request layout themselves, so it is requested here.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A fixed width is applied exactly; any other width is left unconstrained, so each
			// child takes its natural width. Height follows the parent's spec and the child's
			// height param.
			child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED,
					getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width takes what the parent offers; height is the tallest child, limited by the parent's
		// spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit at the top in one row at their measured widths, starting at x 0.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mMaxScrollX = Math.max(0, x - (right - left));
		// If a data change or a resize shrinks the content, the scroll is pulled back into range.
		if (getScrollX() > mMaxScrollX) {
			scrollTo(mMaxScrollX, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children see the event first. The detector always sees it too, so drags are tracked even
		// when they start over a clickable child.
		return mGesture.onTouchEvent(ev) || handled;
	}
}
