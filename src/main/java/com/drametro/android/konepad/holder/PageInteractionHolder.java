/*
 * Keeps a page's context and fragment and, when InitView receives the page's root view, looks up
 * the img_k_frend image view; nothing is attached to that view here.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.drametro.android.konepad.R;

public class PageInteractionHolder {
	private Context mContext;
	private Fragment thisFragment;
	private ImageView img_k_frend;
	
	public PageInteractionHolder(Context context,Fragment thisFragment) {
		mContext=context;
		this.thisFragment=thisFragment;
	}
	
	public void InitView(View rootView) {
		img_k_frend = (ImageView) rootView.findViewById(R.id.img_k_frend);
	}
}
