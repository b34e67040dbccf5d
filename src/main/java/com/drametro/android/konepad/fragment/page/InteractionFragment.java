/*
 * Hosts the interaction page like the other page fragments: the two holders are built once in
 * onCreate, wired to the view inflated from fragment_order_interaction in onCreateView, and only
 * the skin holder gets an onDestroy call.
 */
package com.drametro.android.konepad.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.PageInteractionHolder;
import com.drametro.android.konepad.skin.InteractionSkinHolder;

public class InteractionFragment extends Fragment {

	private String Tag = "InteractionFragment";
	
	private Context mContext;
	
	private InteractionSkinHolder mInteractionSkinHolder;
	private PageInteractionHolder mInteractionHolder;
	
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
		mInteractionHolder = new PageInteractionHolder( mContext, this);
		mInteractionSkinHolder = new InteractionSkinHolder( mContext, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		mView = (View) inflater.inflate(R.layout.fragment_order_interaction, container, false);
		
		mInteractionHolder.InitView(mView);
		mInteractionSkinHolder.InitView(mView);
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the skin holder is released here; the page holder gets no teardown call from this
		// fragment.
		mInteractionSkinHolder.onDestroy();
	}
	
	
}
