/*
 * Hosts the alone-more page: onCreate builds a PageAloneMoreHolder and an AloneMoreSkinHolder from
 * the hosting activity, onCreateView inflates fragment_alone_more and passes the same root view to
 * both, page holder first, and onDestroy releases only the skin holder.
 */
package com.drametro.android.konepad.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.PageAloneMoreHolder;
import com.drametro.android.konepad.skin.AloneMoreSkinHolder;

/**
 * 更多Fragment
 * 
 */
public class AloneMoreFragment extends Fragment {

	private Context mContext;
	
	private AloneMoreSkinHolder mAloneMoreSkinHolder;
	private PageAloneMoreHolder mPageAloneMoreHolder;
	
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs in onCreate, after the fragment is attached, so both holders get a non-null
		// activity as their context.
		mContext = getActivity();
		
		mPageAloneMoreHolder = new PageAloneMoreHolder( mContext, this);
		mAloneMoreSkinHolder = new AloneMoreSkinHolder( mContext, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (View) inflater.inflate(R.layout.fragment_alone_more, container, false);
		
		mPageAloneMoreHolder.InitView(mView);
		mAloneMoreSkinHolder.InitView(mView);
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAloneMoreSkinHolder.onDestroy();
	}
	
	
}
