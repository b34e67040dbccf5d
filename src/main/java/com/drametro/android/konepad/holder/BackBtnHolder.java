/*
 * Wraps the back button of a page. Clicks are forwarded to a BackListener, and the button image is
 * chosen once at construction from the is_peeler_skin preference: either a file under the stored
 * skin path or the built-in drawable.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;

public class BackBtnHolder {

	private Context mContext;
	private RelativeLayout layout_break_fragment_button;
	private ImageView imgbtn_back_bg;
	private View mView;
	private boolean ispeelerSkin;
	private BackListener mbackListener;
	private ImageLoaderHolder mImageLoaderHolder;
	public BackBtnHolder(Context mContext,View view){
		this.mContext = mContext;
		this.mView = view;
		// This is read only here. A later skin change has to call ChangBackSkin or defaultSkin
		// directly.
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");

		mImageLoaderHolder = ImageLoaderHolder.create();
		InitView();
	}

	
	private void InitView(){
		layout_break_fragment_button = (RelativeLayout) mView.findViewById(R.id.layout_break_fragment_button);
		layout_break_fragment_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setBackListener must be called before the first click, or this throws a
				// NullPointerException.
				mbackListener.onBack();
			}
		});
		
		imgbtn_back_bg = (ImageView) mView.findViewById(R.id.imgbtn_back_bg);
		if(ispeelerSkin){
			ChangBackSkin();
		}else{
			defaultSkin();
		}
	}
	
	public void setBackListener(BackListener listener){
		mbackListener = listener;
	}
	
	//更换皮肤
	public void ChangBackSkin(){
		// The file name is appended directly, so skin_path must end with a separator. For example,
		// "skins/red/" gives "skins/red/btn_breakbutton_bg.png".
		final String songnamePath = AboutPreferences.getStringPreference("skin_path") + "btn_breakbutton_bg.png";
		mImageLoaderHolder.displayFromSDCard(songnamePath, imgbtn_back_bg);
	}
	
	//默认皮肤
	public void defaultSkin(){
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.btn_breakbutton_bg, imgbtn_back_bg);
	}
}
