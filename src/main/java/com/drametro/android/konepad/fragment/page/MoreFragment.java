/*
 * Hosts the More page: onCreate creates a PageMoreHolder and a MoreSkinHolder bound to the
 * activity and this fragment, onCreateView inflates fragment_order_more and initialises both on
 * that root, and onDestroy releases the skin holder.
 */
package com.drametro.android.konepad.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.PageMoreHolder;
import com.drametro.android.konepad.skin.MoreSkinHolder;

/**
 * More page.
 */
public class MoreFragment extends Fragment {

	@SuppressWarnings("unused")
	private String Tag = "MoreFragment";
	
	private Context mContext;
	
	private MoreSkinHolder mMoreSkinHolder;
	private PageMoreHolder mMoreHolder;
	
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
		mMoreHolder = new PageMoreHolder(mContext, this);
		mMoreSkinHolder = new MoreSkinHolder(mContext, this);
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate( R.layout.fragment_order_more, container, false);
		
		// onCreateView can run again after the view is destroyed while the holders stay alive, so
		// each new root is passed to them afresh, page holder first.
		mMoreHolder.InitView(mView);
		mMoreSkinHolder.InitView(mView);
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMoreSkinHolder.onDestroy();
	}
}
