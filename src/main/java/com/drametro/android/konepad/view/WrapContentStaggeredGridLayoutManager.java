/*
 * A StaggeredGridLayoutManager whose layout pass swallows IndexOutOfBoundsException from the
 * superclass instead of crashing.
 */
package com.drametro.android.konepad.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局；列表先在后台线程追加、后通知插入时，布局会遇到位置不一致（IndexOutOfBounds），忽略它，下次布局恢复
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
		// propagates.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// 见类注释
		}
	}
}
