/*
 * Hosts the music page: onCreate builds PageMusicHolder and MusicSkinHolder from the activity
 * context, onCreateView inflates fragment_order_music and runs InitView on the page holder and
 * then the skin holder, and onDestroy calls only the skin holder's onDestroy.
 */
package com.drametro.android.konepad.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.PageMusicHolder;
import com.drametro.android.konepad.skin.MusicSkinHolder;

public class MusicFragment extends Fragment {

	private Context mContext;
	
	private MusicSkinHolder mMusicSkinHolder;
	private PageMusicHolder mMusicHolder;
	
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
		mMusicHolder = new PageMusicHolder( mContext, this);
		// The skin holder is created after the page holder, and onCreateView keeps that same
		// order.
		mMusicSkinHolder = new MusicSkinHolder( mContext, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (View) inflater.inflate(R.layout.fragment_order_music, container, false);
		
		mMusicHolder.InitView(mView);
		mMusicSkinHolder.InitView(mView);
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMusicSkinHolder.onDestroy();
	}
	
}
