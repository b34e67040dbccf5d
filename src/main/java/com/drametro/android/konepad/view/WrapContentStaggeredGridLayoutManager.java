package com.drametro.android.konepad.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 可随内容包裹大小的瀑布流布局（支持库的 StaggeredGridLayoutManager 已自行按内容测量）
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
