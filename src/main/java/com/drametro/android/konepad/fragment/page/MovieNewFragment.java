/*
 * Hosts the new-movie page by pairing a PageNewMovieHolder with a MovieSkinHolder: both are
 * created once per fragment instance in onCreate, receive the inflated fragment_order_new_movie
 * view in onCreateView, and the skin holder is torn down in onDestroy.
 */
package com.drametro.android.konepad.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.PageNewMovieHolder;
import com.drametro.android.konepad.skin.MovieSkinHolder;

public class MovieNewFragment extends Fragment {

	private Context mContext;

	private MovieSkinHolder mMovieSkinHolder;
	private PageNewMovieHolder mPageNewMovieHolder;
	
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
		mPageNewMovieHolder = new PageNewMovieHolder( mContext, this);
		mMovieSkinHolder = new MovieSkinHolder( mContext, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (View) inflater.inflate(R.layout.fragment_order_new_movie, container, false);
		
		mPageNewMovieHolder.InitView(mView);
		mMovieSkinHolder.InitView(mView);
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy(), so the skin holder is released once the fragment's
		// own destruction has completed.
		mMovieSkinHolder.onDestroy();
	}
	
	
	
}
